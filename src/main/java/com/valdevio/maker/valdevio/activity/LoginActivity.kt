/*
 * Runs the login screen: it sets up the views, builds two random strings from the characters of
 * keycombine(), and reads a SIM or device identifier into AppConfig.phoneId once READ_PHONE_STATE
 * is granted. A login tap checks connectivity and the VPN state and validates the number. It then
 * fills secretText and interleavedSalt and calls sendLoginRequest, which posts the credentials
 * with Volley. The onCreate order matters: randomKey must exist before mixDataChars runs, and
 * saltKey must exist before mixSaltChars runs. A successful reply marks the session logged in in
 * LoginPreferences and opens NotificationAct, which later launches skip this screen.
 */
package com.valdevio.maker.valdevio.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.kaopiz.kprogresshud.KProgressHUD
import com.valdevio.maker.R
import com.valdevio.maker.activity.DashboardActivity
import com.valdevio.maker.toast.ToastHelper
import com.valdevio.maker.valdevio.helper.AppConfig
import com.valdevio.maker.valdevio.helper.KeyPreferences
import com.valdevio.maker.valdevio.helper.LoginPreferences
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import java.security.SecureRandom
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

/**
 * The lateinit key, salt and char-array fields are assigned in onCreate or just before the
 * request, so they must not be read before those steps run.
 */
class LoginActivity : AppCompatActivity() {
    private lateinit var mobileField: EditText
    private lateinit var passwordField: EditText
    private lateinit var loginButton: Button
    private lateinit var registerLayout: LinearLayout
    private lateinit var registerText: TextView
    private lateinit var registerText2: TextView
    private lateinit var loginTitle: TextView
    private lateinit var titleText : TextView

    private var mobileNumber: String = ""
    private var password: String = ""
    /**
     * Both strings are built with += and never reassigned wholesale, so each call appends to
     * whatever they already hold; interleavedSalt is cleared only in the response and error
     * listeners.
     */
    private var mixedDataText: String = ""
    private var interleavedSalt: String = ""

    lateinit var success: String
    lateinit var msg: String
    /**
     * Set from the mobile number on each valid login tap and sent as the "precise" request header.
     */
    var secretText: String? = null
    private lateinit var saltKey: String
    private lateinit var randomKey: String
    private lateinit var mixedDataResult: String
    private lateinit var preferenceHelper: KeyPreferences
    private lateinit var sessionManager: LoginPreferences
    private lateinit var keyList: ArrayList<String>
    private lateinit var valueList: ArrayList<String>
    private var tempMobile = ""

    lateinit var requestQueue: RequestQueue
    lateinit var dataChars: CharArray
    lateinit var randomKeyChars: CharArray
    lateinit var secretChars: CharArray
    lateinit var saltKeyChars: CharArray

    /**
     * Native methods from native-lib supply the request parameter names and key material; the
     * companion init loads that library before any of them can be called.
     */
    external fun UsrImei(): String
    external fun SigninId(): String
    external fun SigninPw(): String
    external fun Alter(): String
    external fun keycombine(): String
    external fun key(): String
    external fun K(): String

    companion object {
        init {
            System.loadLibrary("native-lib")
        }
    }

    /**
     * Back always leads to DashboardActivity with a fade and closes this screen, rather than
     * returning to the previous screen.
     */
    @SuppressLint("NewApi")
    override fun onBackPressed() {
        startActivity(Intent(this, DashboardActivity::class.java))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * The no-title feature must be requested before setContentView, which is why it comes first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_login)

        // Initialize helpers and UI
        requestQueue = Volley.newRequestQueue(this)
        preferenceHelper = KeyPreferences(this)
        sessionManager = LoginPreferences(this)

        mobileField = findViewById(R.id.ed_mob)
        passwordField = findViewById(R.id.ed_pass)
        loginButton = findViewById(R.id.btn_login)
        registerLayout = findViewById(R.id.txt_register)
        registerText = findViewById(R.id.txt_register1)
        registerText2 = findViewById(R.id.txt_register2)
        loginTitle = findViewById(R.id.logintitel)
        titleText = findViewById(R.id.txttitel)

        // Generate keys
        generateRandomKey()
        // Both keys are created on every onCreate, so each instance of this screen gets fresh
        // random strings, even if it then redirects.
        generateSaltKey()

        // Apply font
        AppConfig.applyFont(mobileField, this)
        AppConfig.applyFont(passwordField, this)
        AppConfig.applyFont(loginButton, this)
        AppConfig.applyFont(registerText, this)
        AppConfig.applyFont(registerText2, this)
        AppConfig.applyFont(loginTitle, this)
        AppConfig.applyFont(titleText, this)

        // Redirect if already logged in
        if (sessionManager.isLoggedIn) {
            // A stored logged-in flag skips the form entirely; the keys above have already been
            // generated, but no permission request is made.
            startActivity(Intent(this, NotificationAct::class.java))
            finish()
            return
        }

        // Permission for device info
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above the permission is requested at runtime with request code 0, and
            // device IDs are read only after onRequestPermissionsResult reports a grant; older
            // versions read them straight away.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0)
            } else {
                readDeviceIds()
            }
        } else {
            readDeviceIds()
        }

        // Event listeners
        registerLayout.setOnClickListener {
            // Leaving for registration finishes this activity, so back from RegisterActivity does
            // not return here.
            startActivity(Intent(this, RegisterActivity::class.java))
            finish()
        }

        loginButton.setOnClickListener {

            mobileNumber = mobileField.text.toString()
            password = passwordField.text.toString()
            if (AppConfig.isConnected(this)) {
                // When a VPN is active the tap ends here with no message; only the offline case
                // shows a toast.
                if (!AppConfig.isVpnActive(this)){
                    if (isValidMobile(mobileNumber)) {
                        // secretText must be set before mixSaltChars, which reads it, and before
                        // the request builds its headers.
                        secretText = AppConfig.scrambleText(mobileNumber,K())
                        mixSaltChars()
                        sendLoginRequest(mobileNumber, password)
                    } else {
                        mobileField.error = "Please Enter Number"
                    }
                }
            } else {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Only a grant for request code 0 triggers the read; a denial leaves AppConfig.phoneId as
        // it was.
        if (requestCode == 0 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readDeviceIds()
        }
    }

    /**
     * Shows a non-cancellable spinner, makes sure a mixed key is stored, then queues a POST. The
     * listeners dismiss the spinner and either finish the login or show the server message.
     */
    private fun sendLoginRequest(mobileParam: String, passwordParam: String) {

        val progressHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false).setWindowColor(resources.getColor(R.color.background)).setAnimationSpeed(2)
            .setDimAmount(0.5f).show()

        if (AppConfig.isConnected(this)) {
            // The mixed key is created only while the stored key is empty, so after the first
            // successful mix every login sends the same stored value.
            if(preferenceHelper.getKey().equals("", true)) {
                mixDataChars()
            }
            val request: StringRequest =
                    //POST
                    object : StringRequest(
                    Method.POST,
                    AppConfig.baseUrl + AppConfig.loginPath,
                    object :
                        Response.Listener<String> {
                        override fun onResponse(response: String) {
                            progressHud.dismiss()
                            try {
                                // Clearing these on every reply means the next tap's mixSaltChars
                                // starts from an empty string instead of appending to the previous
                                // value.
                                tempMobile = ""
                                interleavedSalt = ""
                                val jsonObject = JSONObject(response)
                                success = jsonObject.getString("success")
                                msg = jsonObject.getString("msg")

                                // The comparison ignores case, so "TRUE" also logs in; any value
                                // other than true or false shows nothing.
                                if(success.equals("true", true)) {
                                    // refcode and uid are optional in the reply and are stored
                                    // only when present.
                                    if(jsonObject.has("refcode")) {
                                        sessionManager.setReferral(jsonObject.getString("refcode"))
                                    }
                                    if(jsonObject.has("uid")) {
                                        sessionManager.setUid(jsonObject.getString("uid"))
                                    }

                                    // Enable isLoggedIn
                                    sessionManager.isLoggedIn = true
                                    sessionManager.mobile = mobileParam

                                    ToastHelper.createSuccessToast(
                                        this@LoginActivity,
                                        msg, Toast.LENGTH_SHORT, true
                                    ).show()

                                    val intentLogin = Intent(
                                        this@LoginActivity,
                                        NotificationAct::class.java
                                    )
                                    startActivity(intentLogin)
                                    finish()

                                } else if (success.equals("false", true)) {
                                    // A JSON reply that lacks "success" or "msg" throws a
                                    // JSONException, which is caught silently after the spinner
                                    // has already been dismissed.
                                    ToastHelper.createToast(
                                        this@LoginActivity,
                                        msg, Toast.LENGTH_LONG
                                    ).show()
                                }
                            } catch (e: JSONException) {

                            }
                        }
                    },
                    object :
                        Response.ErrorListener {
                        override fun onErrorResponse(error: VolleyError) {
                            // Network or HTTP failures also reset the per-attempt strings, but the
                            // user sees only a log line.
                            tempMobile = ""
                            interleavedSalt = ""
                            progressHud.dismiss()
                            Log.d("Error.Response", error.toString())
                        }
                    }) {
                    // Volley calls this when it sends the request, so the header carries whatever
                    // secretText holds at that moment.
                    override fun getHeaders(): MutableMap<String, String> {
                        val headers: MutableMap<String, String> = HashMap()
                        headers["precise"] = secretText.toString()
                        return headers
                    }
                    // Builds two parallel lists whose entries pair up by index: mobile, password,
                    // phone id and stored key, under names from the native methods. If two native
                    // names are equal, the later value wins in the map.
                    override fun getParams(): Map<String, String> {
                        keyList = ArrayList()
                        valueList = ArrayList()
                        keyList.add(SigninId())
                        valueList.add(mobileParam)
                        keyList.add(SigninPw())
                        valueList.add(passwordParam)
                        keyList.add(UsrImei())
                        valueList.add(AppConfig.phoneId)
                        keyList.add(Alter())
                        valueList.add(preferenceHelper.getKey())

                        // Create the HashMap
                        val params: MutableMap<String, String> = HashMap()

                        for (i in keyList.indices) {
                            try {
                                params[keyList[i]] = valueList[i]
                            } catch (e: Exception) {
                            }
                        }
                        return params
                    }
                }
            requestQueue.add(request)
        }
    }

    /**
     * The match requires exactly ten ASCII digits, so "9876543210" passes while "+919876543210"
     * and "98765 43210" fail.
     */
    private fun isValidMobile(mobile: String): Boolean {
        return Pattern.compile("^[0-9]{10}$").matcher(mobile).matches()
    }

    /**
     * Fills saltKey, which mixSaltChars interleaves with secretText; the return value is unused by
     * onCreate.
     */
    private fun generateSaltKey(): String {
        // Random string of the same length, built from the characters of keycombine()
        val combinedKey: String =keycombine()
        val saltBuilder = StringBuilder()
        val random = SecureRandom()

        while (saltBuilder.length < combinedKey.length) {
            // nextFloat is in [0,1), so scaling by the length and truncating picks an index in
            // range; for a length of 10, 0.37 gives 3.7, which becomes index 3.
            saltBuilder.append(combinedKey[(random.nextFloat() * combinedKey.length).toInt()])
        }

        saltKey = saltBuilder.toString()
        return saltKey
    }

    /**
     * Fills randomKey, which mixDataChars interleaves with key(); it uses the same method as
     * generateSaltKey but is drawn independently.
     */
    private fun generateRandomKey(): String {
        // Random string of the same length, built from the characters of keycombine()
        val combinedKey: String =keycombine()
        val keyBuilder = StringBuilder()
        val random = SecureRandom()

        while (keyBuilder.length < combinedKey.length) {
            keyBuilder.append(combinedKey[(random.nextFloat() * combinedKey.length).toInt()])
        }

        randomKey = keyBuilder.toString()
        return randomKey
    }

    /**
     * The caller checks READ_PHONE_STATE first, so the lint warning is suppressed here.
     */
    @SuppressLint("MissingPermission")
    private fun readDeviceIds() {
        // On API 29 and above the ICCID of an active subscription is used; with no active
        // subscriptions the loop does nothing and phoneId is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val subscriptionManager = getSystemService(
                TELEPHONY_SUBSCRIPTION_SERVICE
            ) as SubscriptionManager
            val subscriptionIds = subscriptionManager.activeSubscriptionInfoList
            // Each active subscription overwrites phoneId, so the ICCID of the last one in the
            // list is sent.
            for (subscriptionId in subscriptionIds.orEmpty()) {
                AppConfig.phoneId =  subscriptionId.iccId
            }
        } else {
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            // Below API 29 the TelephonyManager device ID is used instead.
            AppConfig.phoneId = telephonyManager.getDeviceId()
        }
    }

    /**
     * Interleaves key() with randomKey and saves the result as the stored key that is sent under
     * the Alter() name.
     */
    private fun mixDataChars() {
        dataChars = key().toCharArray()
        randomKeyChars = randomKey.toCharArray()
        // Characters alternate while randomKey lasts, then the rest of key() follows; for key()
        // "abcd" and randomKey "XY" the result is "aXbYcd".
        for (i in 0..<dataChars.size) {
            mixedDataText += dataChars[i].toString() + ""
            if (i < randomKeyChars.size) {
                mixedDataText += randomKeyChars[i].toString() + ""
            }
        }
        mixedDataResult = mixedDataText
        preferenceHelper.setKey(mixedDataResult)

        // If the stored value reads back empty, the mix runs again.
        if (preferenceHelper.getKey().equals("", true)) {
            this.mixDataChars()
        }
    }

    /**
     * Builds interleavedSalt by the same alternation, with secretText as the base string and
     * saltKey as the characters inserted between.
     */
    private fun mixSaltChars() {
        secretChars = secretText.toString().toCharArray()
        saltKeyChars = saltKey.toCharArray()
        // secretText is read through toString, so a null value would be mixed as the four letters
        // "null".
        for (i in secretChars.indices) {
            interleavedSalt += secretChars[i].toString() + ""
            if (i < saltKeyChars.size) {
                interleavedSalt += saltKeyChars[i].toString() + ""
            }
        }
    }
}
