/*
 * Shows one note text per row of a list of NotiResponce entries. A fresh row is inflated and its
 * single text view is cached in a ViewHolder stored in the row's tag. A recycled row reuses that
 * holder, and the text is then set from a notification record of the entry at the requested
 * position.
 */
package com.valdevio.maker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.valdevio.maker.R
import com.valdevio.maker.valdevio.model.NotiResponce

class NotificationAdapter(context: Context, private val layoutId: Int, notificationlist: ArrayList<NotiResponce>) : ArrayAdapter<NotiResponce>(context, layoutId, notificationlist) {
    private val notificationList: ArrayList<NotiResponce> = notificationlist

    /**
     * Reassigned on each getView call and only refers to the most recently bound row's holder.
     */
    lateinit var holder: ViewHolder

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(layoutId, null)
            holder.setNews(convertView!!.findViewById<View>(R.id.tv_news) as TextView)
            convertView.tag = holder

        } else
            holder = convertView.tag as ViewHolder
        // The note is taken from getNotificationlists() of the entry at position, indexed again by
        // position. At position 1, the second entry must hold at least two notifications, or the
        // lookup throws.
        holder.getNews()!!.text = notificationList[position].getNotificationlists()!![position].getNote()

        return convertView
    }

    inner class ViewHolder {

        fun getNews(): TextView? {
            return news
        }

        fun setNews(news: TextView?) {
            this.news = news
        }


        private var news: TextView? = null

    }

}
