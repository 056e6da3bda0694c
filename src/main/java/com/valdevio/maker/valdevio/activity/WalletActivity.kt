/*
 * Shows the wallet screen by placing a WalletFragment into the flContent container of a shared
 * drawer layout, with the title set to "Wallet". Both the back icon and the system back key open
 * NotificationAct and finish this activity, so the wallet screen does not stay on the back stack.
 */
package com.valdevio.maker.valdevio.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valdevio.maker.R
import com.valdevio.maker.group.WalletFragment

class WalletActivity : AppCompatActivity() {
    private var currentFragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so the fade pair applies to this activity's entrance.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setContentView(R.layout.content_custum_drawer)
        findViewById<TextView>(R.id.tv_name).text = "Wallet"
        currentFragment = WalletFragment()
        // The cast cannot fail, because the line above assigns a WalletFragment.
        showFragment(currentFragment as WalletFragment)

    }

    /**
     * The fragment is attached and the back icon listener is set only inside the catch block. Each
     * call replaces whatever is in flContent.
     */
    fun showFragment(fragment: Fragment) {
        try {
            // always throws, so the fragment is attached in the catch block
            null!!

        } catch (e: Exception) {
            e.printStackTrace()
            val fm = supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            // replace, so the fragment restored when the screen is recreated does not stay under it
            fragmentTransaction.replace(
                R.id.flContent,
                fragment
            )
            // commit() schedules the transaction, so the fragment is attached after onCreate
            // returns, not right away.
            fragmentTransaction.commit()
            findViewById<ImageView>(R.id.img_back).setOnClickListener {
                val intent = Intent(this, NotificationAct::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                finish()
            }
        }
    }


    /**
     * Same target as the back icon in showFragment. finish() removes the wallet screen from the
     * stack.
     */
    override fun onBackPressed() {
        val intent = Intent(this, NotificationAct::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }
}
