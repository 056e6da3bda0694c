package com.valdevio.maker.valdevio.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valdevio.maker.R
import com.valdevio.maker.valdevio.helper.AppConfig

/**
 * The task screen. BonusTask starts it as ElevationAct<position> (0 to 50); ElevationAct1 to
 * ElevationAct50 are manifest aliases of this class. It shows the task BonusTask copied into
 * AppConfig: btn_start opens the task's url and counts its seconds down in txt_timer (in rel_timer).
 */
class ElevationAct0 : AppCompatActivity() {
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_elevation)

        // A missing, blank or non-numeric value gives 0, and the timer then finishes at once.
        val seconds = AppConfig.taskSeconds?.trim()?.toLongOrNull() ?: 0L
        val timerText = findViewById<TextView>(R.id.txt_timer)
        val startButton = findViewById<Button>(R.id.btn_start)
        findViewById<TextView>(R.id.titel_web_news).text = AppConfig.taskName
        findViewById<TextView>(R.id.url).text = AppConfig.taskUrl
        timerText.text = seconds.toString()

        startButton.setOnClickListener {
            startButton.isEnabled = false
            // The button stays disabled until onFinish, so one tap runs only one timer.
            timer = object : CountDownTimer(seconds * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds up, so the last second shows 1, not 0: 1500ms left shows 2.
                    timerText.text = ((millisUntilFinished + 999) / 1000).toString()
                }

                override fun onFinish() {
                    timerText.text = "Done"
                    startButton.isEnabled = true
                }
            }.start()
            val url = AppConfig.taskUrl
            // The timer runs even when there is no url to open.
            if (!url.isNullOrBlank()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onDestroy() {
        // Stops ticks from updating the views of a destroyed activity.
        timer?.cancel()
        super.onDestroy()
    }
}
