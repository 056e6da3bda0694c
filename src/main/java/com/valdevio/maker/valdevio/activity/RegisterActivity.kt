/*
 * Binds the five fields in onCreate; the register button checks them in order and hands a valid
 * form to sendRegisterRequest. That method shows a blocking progress HUD and posts the form fields
 * to the server's "register" path with Volley. The reply is parsed as JSON: success opens
 * LoginActivity and closes this screen, while failure, a malformed reply or a network error shows
 * a toast. Every reply path dismisses the HUD first.
 */
package com.valdevio.maker.valdevio.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.kaopiz.kprogresshud.KProgressHUD
import com.valdevio.maker.R
import com.valdevio.maker.toast.ToastHelper
import com.valdevio.maker.valdevio.helper.AppConfig
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * The sign-up form: name, mobile, password and its confirmation, and an optional referral code.
 * A valid form is posted to the server; on success the login screen opens, otherwise the
 * server's message is shown.
 */
class RegisterActivity : AppCompatActivity() {
    private lateinit var nameField: EditText
    private lateinit var mobileField: EditText
    private lateinit var passwordField: EditText
    private lateinit var confirmField: EditText
    private lateinit var referralField: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)

        nameField = findViewById(R.id.ed_name)
        mobileField = findViewById(R.id.ed_mob)
        passwordField = findViewById(R.id.ed_pass)
        confirmField = findViewById(R.id.ed_cpass)
        referralField = findViewById(R.id.ed_referal)
        val registerButton = findViewById<Button>(R.id.btn_register)

        registerButton.setOnClickListener {
            val name = nameField.text.toString().trim()
            // The mobile number is checked exactly as typed, untrimmed, so any space makes it
            // fail.
            val mobile = mobileField.text.toString()
            // The password is not trimmed and must equal the confirmation character for character.
            val password = passwordField.text.toString()
            // The first field that fails shows its error and the form is not sent.
            if (name.isEmpty()) {
                nameField.error = "Please Enter Name"
            } else if (!isValidMobile(mobile)) {
                mobileField.error = "Please Enter Number"
            } else if (password.isEmpty()) {
                passwordField.error = "Please Enter Password"
            } else if (password != confirmField.text.toString()) {
                confirmField.error = "Passwords do not match"
            } else if (!AppConfig.isConnected(this)) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
            } else {
                // The referral code is trimmed and is sent even when empty.
                sendRegisterRequest(name, mobile, password, referralField.text.toString().trim())
            }
        }
    }

    /** The same check as the login screen: exactly ten ASCII digits. */
    private fun isValidMobile(mobile: String): Boolean {
        // matches() needs the whole string to fit the pattern, so "98765 43210" fails.
        return Pattern.compile("^[0-9]{10}$").matcher(mobile).matches()
    }

    private fun sendRegisterRequest(name: String, mobile: String, password: String, referral: String) {
        // The HUD cannot be cancelled, so the screen stays blocked until one of the listeners
        // dismisses it.
        val progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false).setWindowColor(resources.getColor(R.color.background)).setAnimationSpeed(2)
            .setDimAmount(0.5f).show()

        val request = object : StringRequest(
            Request.Method.POST,
            AppConfig.baseUrl + "register",
            Response.Listener<String> { response ->
                progressHud.dismiss()
                try {
                    val json = JSONObject(response)
                    // "msg" is read before "success". A reply without it ends in the JSONException
                    // branch, even a successful one.
                    val msg = json.getString("msg")
                    // "success" is compared case-insensitively with "true".
                    if (json.getString("success").equals("true", true)) {
                        ToastHelper.createSuccessToast(this, msg, Toast.LENGTH_SHORT, true).show()
                        startActivity(Intent(this, LoginActivity::class.java))
                        // Finishing here keeps Back from returning to the filled form.
                        finish()
                    } else {
                        ToastHelper.createToast(this, msg, Toast.LENGTH_LONG).show()
                    }
                } catch (e: JSONException) {
                    // This handles a body that is not JSON or lacks either key.
                    ToastHelper.createToast(this, "Unexpected answer from the server", Toast.LENGTH_LONG).show()
                }
            },
            Response.ErrorListener { error ->
                progressHud.dismiss()
                // This covers network failures and error statuses, which Volley reports here
                // rather than to the response listener.
                Log.d("Error.Response", error.toString())
                ToastHelper.createToast(this, "Could not reach the server", Toast.LENGTH_LONG).show()
            }) {
            override fun getParams(): Map<String, String> {
                // Volley sends these four pairs form-encoded in the POST body.
                return mapOf("name" to name, "mobile" to mobile, "password" to password, "referral" to referral)
            }
        }
        // Each request builds its own queue.
        Volley.newRequestQueue(this).add(request)
    }

    /** Back returns to the login screen. */
    override fun onBackPressed() {
        // Back always opens the login screen and closes this one, whatever is below in the stack.
        startActivity(Intent(this, LoginActivity::class.java))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }
}
