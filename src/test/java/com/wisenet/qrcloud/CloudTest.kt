package com.wisenet.qrcloud

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.scanhistory.ScannedHistoryFragment
import cloud.CloudStandIn
import com.google.gson.JsonParser
import com.wisenet.qrcloud.ui.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

class CloudTest : AppTestBase() {
    /**
     * The preferences file where the app keeps a_token, r_token, mfa_token, MFAObject and
     * last_login.
     */
    private val prefs get() = app.getSharedPreferences("Test", 0)

    /**
     * Each user gets the password secret-name and one project that they own, which becomes row 0
     * of their list.
     */
    private fun user(name: String): CloudStandIn.User =
        cloud.addUser("$name@example.com", "secret-$name", name.replaceFirstChar { it.uppercase() }, "Doe", "KR").apply {
            addProject("$name-1", "Site $name", "Owner", "2026-01-02")
        }

    /**
     * Switching to history and clicking cloudLogin opens CloudLoginDialog through
     * ScanHistoryActionListener; the newest dialog is that one.
     */
    private fun MainActivity.openCloud(): Dialog {
        nav().selectedItemId = R.id.historyMenuId
        tab<ScannedHistoryFragment>().mView.findViewById<View>(R.id.cloudLogin).performClick()
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Dialog.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Dialog.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun Dialog.signIn(user: CloudStandIn.User, password: String = user.password) {
        type(R.id.editTextTextEmailAddress, user.email)
        type(R.id.editTextTextPassword, password)
        click(R.id.btnlogin)
    }
    /**
     * The profile request and the project request complete separately, so all three conditions are
     * needed before rows can be read.
     */
    private fun Dialog.awaitProjects() = idleUntil {
        shown(R.id.layoutProjectList) && text(R.id.username).isNotEmpty() &&
            findViewById<RecyclerView>(R.id.recycleProjectlist).adapter != null
    }
    /**
     * Waits for the alert, because refusals arrive through network callbacks after the click
     * returns.
     */
    private fun alertMessage(): String {
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.toString()
    }

    @Test
    fun passwordSignInLoadsProjectsAndProfileAfterAWrongPasswordIsRefused() {
        val jane = user("jane")
        val dialog = launchMain().openCloud()
        assertTrue(dialog.shown(R.id.layoutLogin))
        dialog.signIn(jane, "wrong")
        // A wrong password gives an alert and stores no access token.
        assertEquals("아이디와 비밀번호를 확인해주세요.", alertMessage())
        assertEquals("", prefs.getString("a_token", ""))
        dialog.signIn(jane)
        dialog.awaitProjects()
        assertFalse(dialog.shown(R.id.layoutLogin))
        // The display name joins first and last names with a space, followed by the account's id
        // and country.
        assertEquals(listOf("Jane Doe", jane.wid, "KR"), listOf(R.id.username, R.id.userid, R.id.usercountryid).map { dialog.text(it) })
        // 'D' is 68: profileArr[68 % 10]
        val initials = dialog.findViewById<ImageView>(R.id.profile_text).drawable as ShapeDrawable
        assertEquals(app.resources.getIntArray(R.array.profileArr)[8], initials.paint.color)
        // Lays out the dialog so the project list creates its first row.
        layout(dialog.window!!.decorView)
        assertEquals("Site jane", dialog.findViewById<RecyclerView>(R.id.recycleProjectlist).getChildAt(0).findViewById<TextView>(R.id.projectName).text)
        // A successful sign-in stores both tokens and the sign-in time.
        assertTrue(listOf("a_token", "r_token", "last_login").all { prefs.getString(it, "")!!.isNotEmpty() })
    }

    @Test
    fun anAccountWithoutAFullNameGetsTheInitialsItHas() {
        val dialog = launchMain().openCloud()
        // 'K' is 75: profileArr[75 % 10]; with no initials at all, profileArr[0]
        for ((first, colour) in listOf("Kim" to 5, "" to 0)) {
            dialog.signIn(cloud.addUser("$first-x@example.com", "secret", first, "", "KR"))
            // With an empty last name, the shown name keeps its trailing space.
            idleUntil { dialog.text(R.id.username) == "$first " }
            val initials = dialog.findViewById<ImageView>(R.id.profile_text).drawable as ShapeDrawable
            assertEquals(app.resources.getIntArray(R.array.profileArr)[colour], initials.paint.color)
            // Signing out returns to the login form for the next pass.
            dialog.click(R.id.btnlogout)
        }
    }

    @Test
    fun mfaAccountSignsInWithTheOtpCodeAndShowsItsAvatar() {
        // This user has an avatar colour and a one-time code, so password sign-in leads to the OTP
        // step instead of the project list.
        val mia = user("mia").withAvatar(0x3366CC).apply { otp = "246810" }
        val dialog = launchMain().openCloud()
        dialog.signIn(mia)
        idleUntil { dialog.shown(R.id.layoutOtp) }
        assertTrue(dialog.shown(R.id.btnMFAType) && !dialog.shown(R.id.layoutLogin))
        assertEquals(app.getString(R.string.OTP_authentication), dialog.text(R.id.txtTitle2))
        // The MFA challenge is kept in preferences until the code is confirmed.
        assertTrue(prefs.getString("MFAObject", "")!!.contains("\"oob\""))
        dialog.type(R.id.otpCode, "000000")
        dialog.click(R.id.btnSendCode)
        // A wrong code gives an alert and keeps the OTP step open, so the correct code can be
        // tried at once.
        assertEquals("인증 번호를 확인해주세요", alertMessage())
        dialog.type(R.id.otpCode, "246810")
        dialog.click(R.id.btnSendCode)
        dialog.awaitProjects()
        // The avatar loads after the project list, so it needs its own wait.
        idleUntil { dialog.findViewById<ImageView>(R.id.profile).drawable != null }
        assertNotEquals("", prefs.getString("a_token", ""))
    }

    @Test
    fun mfaAccountSignsInWithACodeMailedOnRequest() {
        val max = user("max").apply { otp = "135790" }
        val dialog = launchMain().openCloud()
        dialog.signIn(max)
        idleUntil { dialog.shown(R.id.layoutOtp) }
        // Switching to mail mode shows the mail form and relabels the toggle so it leads back to
        // OTP.
        dialog.click(R.id.btnMFAType)
        assertTrue(dialog.shown(R.id.layoutEmail))
        assertEquals(app.getString(R.string.Authenticate_otp), dialog.text(R.id.btnMFAType))
        dialog.click(R.id.btnSendMail)
        idleUntil { ShadowToast.getTextOfLatestToast() == "메일로 인증번호를 전송 하였습니다." }
        // Prefixing x keeps a real code wrong, testing refusal in mail mode.
        dialog.type(R.id.otpCode, "x" + cloud.outbox[max.email])
        dialog.click(R.id.btnSendCode)
        assertEquals("인증 번호를 확인해주세요", alertMessage())
        dialog.type(R.id.otpCode, cloud.outbox[max.email]!!)
        dialog.click(R.id.btnSendCode)
        dialog.awaitProjects()
        // After sign-in the mail form is hidden, and the toggle is back in OTP mode, as the title
        // shows.
        assertFalse(dialog.shown(R.id.layoutEmail))
        dialog.click(R.id.btnMFAType)
        assertEquals(app.getString(R.string.OTP_authentication), dialog.text(R.id.txtTitle2))
    }

    @Test
    fun reopeningWithinSevenDaysSignsInByRefreshTokenUnlessRefused() {
        val main = launchMain()
        val first = main.openCloud()
        first.signIn(user("ray"))
        first.awaitProjects()
        val refreshToken = prefs.getString("r_token", "")
        first.click(R.id.cloudClose)
        assertFalse(first.isShowing)
        val second = main.openCloud()
        assertTrue(second.shown(R.id.layoutProjectList))
        second.awaitProjects()
        idleUntil { prefs.getString("r_token", "") != refreshToken }
        prefs.edit().putString("r_token", "revoked").commit()
        val third = main.openCloud()
        assertEquals("로그인 실패", alertMessage())
        assertTrue(third.shown(R.id.layoutLogin))
        assertEquals("", prefs.getString("r_token", ""))
        // 8 × 86400000 ms is eight days, one more than the reuse window.
        val eightDaysAgo = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis() - 8 * 86400000L))
        prefs.edit().putString("r_token", refreshToken).putString("last_login", eightDaysAgo).commit()
        // No alert is awaited here, because the dialog goes straight to the login form without a
        // request.
        assertTrue(main.openCloud().shown(R.id.layoutLogin))
    }

    @Test
    fun storedDevicesAreUploadedIntoThePickedProject() {
        // The stored devices A and B are what gets uploaded.
        store("A", "B")
        val una = user("una")
        // A second project in which this user is only a viewer, listed as row 1.
        val readOnly = una.addProject("una-2", "Shared", "Viewer", "2026-02-03")
        val dialog = launchMain().openCloud()
        dialog.signIn(una)
        dialog.awaitProjects()
        fun pickAndUpload(row: Int) {
            layout(dialog.window!!.decorView)
            // Clicking a row selects that project in ProjectListAdapter before buttonTest uploads
            // to it.
            dialog.findViewById<RecyclerView>(R.id.recycleProjectlist).getChildAt(row).performClick()
            dialog.click(R.id.buttonTest)
            idleUntil { dialog.shown(R.id.layoutResult) }
        }
        pickAndUpload(0)
        assertEquals(app.getString(R.string.UploadDone), dialog.text(R.id.txtUploadResult))
        // The uploaded JSON uses DeviceRecord's names, so mac carries the stored version, and
        // devices arrive in storage order.
        assertEquals(JsonParser().parse("""[{"model":"M-A","mac":"V-A","serial":"A"},{"model":"M-B","mac":"V-B","serial":"B"}]"""), una.projects[0].data)
        // Finishing hides the result panel so the next pick starts clean.
        dialog.click(R.id.btnUploadFinish)
        assertFalse(dialog.shown(R.id.layoutResult))
        pickAndUpload(1)
        assertEquals(app.getString(R.string.UploadFail), dialog.text(R.id.txtUploadResult))
        // The viewer project is refused and receives nothing.
        assertEquals(0, readOnly.data.size())
    }

    @Test
    fun signOutClearsTheTokens() {
        val dialog = launchMain().openCloud()
        dialog.signIn(user("sol"))
        dialog.awaitProjects()
        dialog.click(R.id.btnlogout)
        assertTrue(dialog.shown(R.id.layoutLogin) && !dialog.shown(R.id.layoutProjectList))
        // Every token, including mfa_token and last_login, is blanked on sign-out.
        assertTrue(listOf("a_token", "r_token", "mfa_token", "last_login").all { prefs.getString(it, "") == "" })
    }

    @Test
    fun theProfilePanelTogglesAndTheBlankAreasHideIt() {
        val dialog = launchMain().openCloud()
        // Either avatar opens or closes the panel, and each blank area only closes it.
        for ((id, shown) in listOf(R.id.profile_text to true, R.id.profile_text to false, R.id.profile to true,
                R.id.blankevent to false, R.id.profile to true, R.id.blankevent2 to false)) {
            dialog.click(id)
            assertEquals(shown, dialog.shown(R.id.layoutprofile))
        }
    }

    @Test
    fun forgotPasswordOpensTheResetPageAndCloseDismisses() {
        val dialog = launchMain().openCloud()
        dialog.click(R.id.txtforgetpw)
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Only a host is required, since the page address itself is not fixed here.
        assertNotNull(browser.data!!.host)
        dialog.click(R.id.cloudClose)
        assertFalse(dialog.isShowing)
    }
}
