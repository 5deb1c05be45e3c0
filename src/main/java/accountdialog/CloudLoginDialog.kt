/*
 * Builds a full-screen cloud account dialog, hooks its views to AccountActionListener and
 * AccountViewListener by integer code, and picks the login form or the project list when it is
 * constructed. That pick rests on the "last_login" time in the "Test" preferences: if it is under
 * seven days old, a token refresh is queued through RefreshTokenCallback and the project view is
 * shown. fetchProjectList, fetchUserInfo and fetchAvatarList each queue a Retrofit call with a
 * bearer token and fill dialog views from a successful response. fetchProjectList reads the
 * usercountryid text that fetchUserInfo sets, taking whatever that view holds when the project
 * response arrives.
 */
package accountdialog

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager

import com.wisenet.qrcloud.R

import de.hdodenhof.circleimageview.CircleImageView

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import app.account.AccountApi
import app.account.AvatarList
import app.account.QProjectList
import app.account.TokenApi
import app.account.User

import adapter.ProjectListAdapter

import extensions.hide
import extensions.show

import kotlinx.android.synthetic.main.layout_cloud_login.*

import apiservice.ApiClient

import com.amulyakhare.textdrawable.TextDrawable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CloudLoginDialog(
  @JvmField val context: Context
) {

  /**
   * Points at the same "Test" preferences file that init opens again as loginPrefs, so both see
   * the same "r_token", "last_login" and "r_expires_in" values.
   */
  @JvmField val prefs: SharedPreferences = context.getSharedPreferences("Test", Context.MODE_PRIVATE)
  lateinit var dialog: Dialog
  @JvmField var loginInProgress: Boolean? = false
  /**
   * Stays null until the project list adapter reports a pick; each later pick replaces it.
   */
  @JvmField var selectedProject: String? = null
  /**
   * Assigned as the last step of init, after the view choice and any refresh call; reading it
   * earlier throws UninitializedPropertyAccessException.
   */
  lateinit var inputMethodManager: InputMethodManager

  companion object {

    /**
     * Gives local time in the same "yyyy-MM-dd HH:mm:ss" pattern that init parses back out of
     * "last_login".
     */
    @JvmStatic
    fun getCurrentTime(): String {
      val now: Long = System.currentTimeMillis()
      val date = Date(now)
      val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
      return sdf.format(date)
    }
  }

  init {
    // The content view must be set before findViewById and the synthetic dialog.xxx accessors used
    // below can find anything.
    dialog = Dialog(context)
    dialog.apply {
      setContentView(R.layout.layout_cloud_login)
      window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

      // Assigning rather than or-ing replaces every existing paint flag with the underline flag
      // alone.
      findViewById<TextView>(R.id.txtforgetpw).paintFlags = Paint.UNDERLINE_TEXT_FLAG
      // The integer codes repeat between AccountActionListener and AccountViewListener, so a handler
      // is identified by its class and code together.
      findViewById<AppCompatButton>(R.id.btnlogin).setOnClickListener(AccountActionListener(this@CloudLoginDialog, 0))
      findViewById<AppCompatButton>(R.id.btnSendCode).setOnClickListener(AccountActionListener(this@CloudLoginDialog, 2))
      findViewById<AppCompatButton>(R.id.btnlogout).setOnClickListener(AccountViewListener(this@CloudLoginDialog, 2))
      findViewById<AppCompatButton>(R.id.btnSendMail).setOnClickListener(AccountActionListener(this@CloudLoginDialog, 3))
      findViewById<AppCompatButton>(R.id.btnMFAType).setOnClickListener(AccountViewListener(this@CloudLoginDialog, 3))
      findViewById<AppCompatButton>(R.id.buttonTest).setOnClickListener(AccountActionListener(this@CloudLoginDialog, 4))
      findViewById<AppCompatButton>(R.id.btnUploadFinish).setOnClickListener(AccountViewListener(this@CloudLoginDialog, 4))
      findViewById<AppCompatButton>(R.id.cloudClose).setOnClickListener(AccountActionListener(this@CloudLoginDialog, 5))
      findViewById<CircleImageView>(R.id.profile).setOnClickListener(AccountViewListener(this@CloudLoginDialog, 5))
      findViewById<ImageView>(R.id.profile_text).setOnClickListener(AccountActionListener(this@CloudLoginDialog, 6))
      findViewById<LinearLayout>(R.id.blankevent).setOnClickListener(AccountViewListener(this@CloudLoginDialog, 0))
      findViewById<LinearLayout>(R.id.blankevent2).setOnClickListener(AccountActionListener(this@CloudLoginDialog, 1))
      findViewById<TextView>(R.id.txtforgetpw).setOnClickListener(AccountViewListener(this@CloudLoginDialog, 1))
    }

    val loginPrefs = context.getSharedPreferences("Test", Context.MODE_PRIVATE)
    // Reset on every construction, so a true value from an earlier session cannot skip the age
    // check below.
    loginPrefs.edit().putBoolean("r_expires_in", false).apply()
    val lastLogin = loginPrefs.getString("last_login", "")
    if (!lastLogin.isNullOrEmpty()) {
      try {
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // A stored value that does not match the pattern throws ParseException here, which the
        // catch below handles.
        Log.d("Last Login Time:: ", format.parse(lastLogin).toString())
        // Now is formatted and parsed again, which drops milliseconds, and the difference is
        // divided as a Long, so whole days are truncated: 6 days 23 hours gives 6 and allows the
        // refresh, while exactly 7 days gives 7 and does not.
        val now: Long = System.currentTimeMillis()
        // The refresh token is only used if the last login was less than 7 days ago
        if ((format.parse(format.format(Date(now))).time - format.parse(lastLogin).time) / DateUtils.DAY_IN_MILLIS < 7L) {
          loginPrefs.edit().putBoolean("r_expires_in", true).apply()
        }
      } catch (e: ParseException) {
        // On a parse failure "r_expires_in" stays false, so the login view is shown.
        e.printStackTrace()
      }
    }

    val checkrefresh = loginPrefs.getBoolean("r_expires_in", false)
    if (checkrefresh) {
      // With an empty token no refresh call is queued, yet the project view below is still shown.
      prefs.getString("r_token", "")?.let {
        if (it.isNotEmpty()) {
          val apiCall =
            ApiClient.getInstance().create(TokenApi::class.java)
              .refreshToken(it)
          // The call runs asynchronously, so showProjectView runs before RefreshTokenCallback sees
          // any result.
          apiCall?.enqueue(RefreshTokenCallback(this@CloudLoginDialog))
        }
      }
      showProjectView()
    } else {
      showLoginView()
    }

    inputMethodManager = context.getSystemService(
      Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager
  }

  /**
   * Hides layoutprofile and leaves btnMFAType as it is; showProjectView below hides btnMFAType but
   * leaves layoutprofile as it is.
   */
  fun showLoginView() {
    dialog.layoutLogin.show()
    dialog.layoutProjectList.hide()
    dialog.cloudInfo.hide()
    dialog.cloudlogo.show()
    dialog.txtTitle2.show()
    dialog.txtTitle2.text = "Log in"
    dialog.layoutOtp.hide()
    dialog.layoutOtp2.hide()
    dialog.txtforgetpw.show()
    dialog.layoutprofile.hide()
  }

  fun showProjectView() {
    dialog.layoutLogin.hide()
    dialog.layoutProjectList.show()
    dialog.cloudInfo.show()
    dialog.cloudlogo.hide()
    dialog.txtTitle2.hide()
    dialog.layoutOtp.hide()
    dialog.layoutOtp2.hide()
    dialog.btnMFAType.hide()
    dialog.txtforgetpw.hide()
  }

  fun fetchProjectList(token: String) {

    // The token is sent as a Bearer Authorization value; the same form is used by the user and
    // avatar requests below.
    val projectCall =
      ApiClient.getInstance().create(AccountApi::class.java)
        .getQProjects("Bearer $token")

    projectCall?.enqueue(object : Callback<QProjectList> {
      override fun onResponse(
        call: Call<QProjectList>,
        response: Response<QProjectList>
      ) {
        Log.d("ProjectList Response:: ", response.body().toString())
        if (response.isSuccessful) {
          // A fresh layout manager and adapter are set on each successful response, so a repeat
          // call replaces the shown list.
          dialog.recycleProjectlist.layoutManager = LinearLayoutManager(context)

          // The country id passed in is read from the view at response time and is blank if
          // fetchUserInfo has not filled it yet.
          dialog.recycleProjectlist.adapter =
            ProjectListAdapter(
              response.body()!!.data,
              dialog.usercountryid.text.toString()
            ) { selectedProject = it }
          // 조회 실패시 Toast 메시지 처리
        } else {
          Toast.makeText(context, R.string.ProjectLoadFail, Toast.LENGTH_SHORT).show()
        }
      }

      override fun onFailure(
        call: Call<QProjectList>,
        t: Throwable
      ) {
        // Network failures are only logged; the list and the visible views stay as they were.
        Log.d("ProjectList::", "Failed API call with call: $call" + " + exception: $t")
      }
    })
  }

  fun fetchUserInfo(token: String) {

    val userCall =
      ApiClient.getInstance().create(AccountApi::class.java)
        .getUser("Bearer $token")

    userCall?.enqueue(object : Callback<User> {

      override fun onResponse(
        call: Call<User>,
        response: Response<User>
      ) {

        Log.d("AvatarList Response:: ", response.body().toString())
        if (response.isSuccessful) {
          val firstName: String = response.body()!!.data.firstName
          val lastName: String = response.body()!!.data.lastName
          val userId: String = response.body()!!.data.wid
          val countryId: String = response.body()!!.data.countryId
          // The full name is built as first name, a space, then last name.
          dialog.username.text = "$firstName $lastName"
          dialog.userid.text = userId
          dialog.usercountryid.text = countryId

          // The index below comes from a value mod 10, so it lies in 0..9 and profileArr needs at
          // least ten entries.
          val colorArr = context.resources.getIntArray(R.array.profileArr)

          // The colour is picked from the code of the last initial
          var colorText = "0"
          // The loop overwrites colorText on each pass, so only the code of the last initial is
          // kept. For "Jane Doe", 'D' is 68, and 68 % 10 picks index 8. An empty name gives no
          // initial, and with no initials at all colorText stays "0".
          val chars = (firstName.take(1) + lastName.take(1)).toCharArray()
          for (c in chars) {
            val unicode: Int = c.code
            colorText = unicode.toString()
          }
          val colorId = colorArr[colorText.toInt() % 10]
          // Two drawables are built from the same initials and colour, one for each image view.
          val drawable =
            TextDrawable.builder()
              .buildRound(firstName.take(1) + lastName.take(1), colorId)

          val drawable2 =
            TextDrawable.builder()
              .buildRound(firstName.take(1) + lastName.take(1), colorId)
          dialog.profile_text.setImageDrawable(drawable)
          dialog.profile2_text.setImageDrawable(drawable2)

          // The initials images are shown and the photo views profile and profile2 are hidden.
          dialog.profile_text.visibility = View.VISIBLE
          dialog.profile2_text.visibility = View.VISIBLE
          dialog.profile.visibility = View.GONE
          dialog.profile2.visibility = View.GONE

        } else {
          // Only an unsuccessful HTTP response shows this toast; a network failure goes to
          // onFailure and is only logged.
          Toast.makeText(context, "유저정보 가져오기 실패", Toast.LENGTH_SHORT).show()
        }
      }

      override fun onFailure(
        call: Call<User>,
        t: Throwable
      ) {
        Log.d("AvatarList::", "Failed API call with call: $call" + " + exception: $t")
      }
    })
  }

  fun fetchAvatarList(token: String) {

    val aCall =
      ApiClient.getInstance().create(AccountApi::class.java)
        .getAvatars("Bearer $token")

    aCall?.enqueue(object : Callback<AvatarList> {
      override fun onResponse(
        call: Call<AvatarList>,
        response: Response<AvatarList>
      ) {
        Log.d("AvatarList Response:: ", response.body().toString())
        if (response.isSuccessful) {
          // With no avatars the dialog switches to the project view and makes no second request.
          if (response.body()!!.data.isEmpty()) {
            showProjectView()
          } else {
            // Only the first avatar's id is used; the image request that follows reuses the same
            // token, and its result goes to AvatarImageCallback.
            val avatarId = response.body()!!.data[0].avatarId
            val avatarCall =
              ApiClient.getInstance().create(AccountApi::class.java)
                .getAvatar("Bearer $token", avatarId)

            avatarCall?.enqueue(AvatarImageCallback(this@CloudLoginDialog))
          }
          // 조회 실패시 Toast 메시지 처리
        } else {
          // Failed responses only show a toast; a network failure goes to onFailure and is only
          // logged.
          Toast.makeText(context, R.string.AvatarLoadFail, Toast.LENGTH_SHORT).show()
        }
      }

      override fun onFailure(
        call: Call<AvatarList>,
        t: Throwable
      ) {
        Log.d("AvatarList::", "Failed API call with call: $call" + " + exception: $t")
      }
    })
  }

}
