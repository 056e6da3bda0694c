/*
 * Binds HistoryResponce entries to list rows showing status, amount, number and date. New rows are
 * inflated and their four text views are cached in a ViewHolder stored in the row's tag. Recycled
 * rows take that holder back from the tag. getView then fills the views from one appeal record of
 * the entry at the requested position, turning its given flag into a status word.
 */
package com.valdevio.maker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.valdevio.maker.R
import com.valdevio.maker.valdevio.model.HistoryResponce

class HistoryAdapter(context: Context, private val layoutId: Int, histlist: ArrayList<HistoryResponce>) : ArrayAdapter<HistoryResponce>(context, layoutId, histlist) {
    private val historyList: ArrayList<HistoryResponce> = histlist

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
            holder.setStatus(convertView!!.findViewById<View>(R.id.txt_status) as TextView)
            holder.setAmount(convertView.findViewById<View>(R.id.txt_amount) as TextView)
            holder.setNumber(convertView.findViewById<View>(R.id.txt_number) as TextView)
            holder.setDate(convertView.findViewById<View>(R.id.txt_date) as TextView)
            // The tag keeps the cached views with the row, so recycling avoids repeated
            // findViewById lookups.
            convertView.tag = holder

        } else
            holder = convertView.tag as ViewHolder
        // isGiven is compared ignoring case, so "TRUE" gives Success and "False" gives Pending.
        // Any other value matches neither branch and leaves the status text as the view already
        // had it. Each record is read from getWdAppealLists() indexed by the same position as the
        // outer list.
        if (historyList[position].getWdAppealLists()[position].getIsGiven()!!.equals("true", true)) {
            holder.getStatus()!!.text = "Success"
        }
        if (historyList[position].getWdAppealLists()[position].getIsGiven()!!.equals("false", true)) {
            holder.getStatus()!!.text = "Pending"


        }
        // The requested amount gets a " Rs" suffix, so "500" is shown as "500 Rs".
        holder.getAmount()!!.text = historyList[position].getWdAppealLists()[position].getReqstAmt()!! + " Rs"
        holder.getNumber()!!.text=historyList[position].getWdAppealLists()[position].getNo()
        holder.getDate()!!.text=historyList[position].getWdAppealLists()[position].getDate()


        return convertView
    }

    /**
     * Holds one row's four text views between binds.
     */
    inner class ViewHolder {

        fun getAmount(): TextView? {
            return amount
        }

        fun setAmount(amount: TextView?) {
            this.amount = amount
        }

        fun getNumber(): TextView? {
            return number
        }

        fun setNumber(number: TextView?) {
            this.number = number
        }

        fun getDate(): TextView? {
            return date
        }

        fun setDate(date: TextView?) {
            this.date = date
        }
        fun getStatus(): TextView? {
            return status
        }

        fun setStatus(status: TextView?) {
            this.status = status
        }


        private var amount: TextView? = null
        private var number: TextView? = null
        private var date: TextView? = null
        private var status: TextView? = null

    }

}
