/*
 * Binds a list of GroupResponce entries to the rows of a list view, reusing recycled rows through
 * a view holder kept in each row's tag. For a fresh row, getView inflates the layout, looks up
 * four text views once and caches them in a ViewHolder. For a recycled row, it reads that holder
 * back from the tag. Either way it then fills the cached views from one child record of the entry
 * at the requested position.
 */
package com.valdevio.maker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.valdevio.maker.R
import com.valdevio.maker.valdevio.model.GroupResponce

class GroupAdapter(context: Context, private val layoutId: Int, grplist: ArrayList<GroupResponce>) : ArrayAdapter<GroupResponce>(context, layoutId, grplist) {
    /**
     * Same list instance given to the base ArrayAdapter, so getView reads the entries the base
     * class counts.
     */
    private val groupList: ArrayList<GroupResponce> = grplist

    /**
     * Reassigned on every getView call, so it only refers to the holder of the row bound most
     * recently.
     */
    lateinit var holder: ViewHolder

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(layoutId, null)
            holder.setNumber(convertView!!.findViewById<View>(R.id.txt_number) as TextView)
            holder.setName(convertView.findViewById<View>(R.id.txt_name) as TextView)
            holder.setCount(convertView.findViewById<View>(R.id.txt_count) as TextView)


            holder.setId(convertView.findViewById<View>(R.id.txt_id) as TextView)

            // Keeping the holder in the tag lets later calls for this recycled view skip the
            // findViewById lookups.
            convertView.tag = holder

        } else
            holder = convertView.tag as ViewHolder
        // Each value comes from getChilds() of the entry at position, indexed again by position,
        // so at position 2 the third entry needs at least three children or the lookup throws.
        holder.getNumber()!!.text = groupList[position].getChilds()!![position].getUsername()
        holder.getName()!!.text = groupList[position].getChilds()!![position].getFirstname()
        holder.getCount()!!.text = groupList[position].getChilds()!![position].getChildCount()
        holder.getId()!!.text = groupList[position].getChilds()!![position].getChildCount()

        return convertView
    }

    /**
     * Holds one row's text views, set once at inflation and read back on every bind.
     */
    inner class ViewHolder {

        fun getCount(): TextView? {
            return count
        }

        fun setCount(count: TextView?) {
            this.count = count
        }

        fun getId(): TextView? {
            return id
        }

        fun setId(id: TextView?) {
            this.id = id
        }

        fun getName(): TextView? {
            return name
        }

        fun setName(name: TextView?) {
            this.name = name
        }

        fun getNumber(): TextView? {
            return number
        }

        fun setNumber(number: TextView?) {
            this.number = number
        }

        private var number: TextView? = null
        private var name: TextView? = null
        private var count: TextView? = null
        private var id: TextView? = null

    }

}
