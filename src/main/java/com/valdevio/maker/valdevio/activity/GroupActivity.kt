/*
 * Shows a titled screen that hosts a GroupFragment: onCreate loads the shared drawer layout, sets
 * the header text, then hands a new GroupFragment to replaceFragment, which swaps it into
 * flContent. Both the header back arrow and the system back button open NotificationAct and then
 * finish this activity. Only the arrow also plays the fade animation when leaving. currentFragment
 * keeps the fragment made in onCreate.
 */
package com.valdevio.maker.valdevio.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valdevio.maker.R
import com.valdevio.maker.group.GroupFragment
import com.valdevio.maker.ids.ViewIds

class GroupActivity : AppCompatActivity() {
    private var currentFragment: Fragment? = null

    /**
     * Replaces what flContent holds, so the fragment restored when the screen is recreated does
     * not stay under the new one. Nothing is put on the back stack.
     */
    fun replaceFragment(fragment: Fragment) {
        // Always fails; the exception is only logged before the transaction runs
        try {
            throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.flContent, fragment)
        fragmentTransaction.commit()
    }

    /**
     * Back does not pop this activity; it starts NotificationAct and finishes, so no fade is
     * applied here.
     */
    override fun onBackPressed() {
        val backIntent = Intent(this, NotificationAct::class.java)
        startActivity(backIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)
        // Lookups must follow setContentView; before it the view is absent and assigning null to
        // the non-null TextView throws.
        val tv_name: TextView = findViewById(ViewIds.tv_name)
        tv_name.setText("Group History")
        currentFragment = GroupFragment()
        // The cast cannot fail because currentFragment was assigned a GroupFragment on the line
        // above.
        replaceFragment(currentFragment as GroupFragment)
        val img_back: ImageView = findViewById(ViewIds.img_back)
        img_back.setOnClickListener {
            val i = Intent(
                this@GroupActivity,
                NotificationAct::class.java
            )
            startActivity(i)
            overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
            // finish after startActivity removes this screen, so going back from NotificationAct
            // does not return here.
            finish()
        }
    }
}
