package com.wisenet.qrcloud

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import cloud.CloudStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.wisenet.qrcloud.ui.db.database.QrResultDataBase
import com.wisenet.qrcloud.ui.ui.main.MainActivity
import com.wisenet.qrcloud.ui.ui.splash.SplashActivity
import entity.QrResult
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers
import ui.scanner.ScannerFragment
import java.util.Calendar

/** Starts the app as a phone would, with the cloud stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        val cloud: CloudStandIn by lazy { CloudStandIn() }
    }

    val app get() = RuntimeEnvironment.getApplication()
    val db get() = QrResultDataBase.getInstance(app)!!.qrResultDao()

    @Before
    fun freshDatabaseAndCloud() {
        // Closes the previous test's Room instance and clears the singleton, so getInstance builds
        // one against this test's application.
        ReflectionHelpers.getStaticField<QrResultDataBase?>(QrResultDataBase::class.java, "INSTANCE")?.close()
        ReflectionHelpers.setStaticField(QrResultDataBase::class.java, "INSTANCE", null)
        // ApiClient reads this property only when it first builds its Retrofit, so it must be set
        // before the app's first network call.
        System.setProperty("cloud.base.url", cloud.baseUrl())
    }

    fun launchSplash(cameraAllowed: Boolean): SplashActivity {
        if (cameraAllowed) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registers a back-facing camera at index 0, so the scanner and Camera.open(0) in scan
        // find one.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    fun launchMain(): MainActivity {
        // With permission granted, SplashActivity starts MainActivity; that intent is taken here
        // and launched for real.
        val intent = shadowOf(launchSplash(true)).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    fun store(vararg serials: String) = serials.forEach {
        // For serial A this stores model M-A and version V-A, the values that listings, shares and
        // uploads are checked against.
        db.insert(QrResult(null, "M-$it", it, "V-$it", Calendar.getInstance()))
    }

    /**
     * Runs everything queued on the main looper, including Retrofit callbacks that ApiClient posts
     * there.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleUntil(condition: () -> Boolean) {
        // Gives up after 10 s. Each pass sleeps 10 ms so background network threads can finish,
        // then drains the looper.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }

    /**
     * Measures with exact specs and then lays out, so RecyclerViews create child views the tests
     * can read; the default is a 1080×1920 screen.
     */
    fun layout(view: View, width: Int = 1080, height: Int = 1920) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    fun MainActivity.nav() = findViewById<BottomNavigationView>(R.id.bottomNavigationView)

    inline fun <reified T : Fragment> MainActivity.tab(): T {
        // Fragment commits are asynchronous, so idling first makes the container hold the newly
        // chosen tab.
        idle()
        return supportFragmentManager.findFragmentById(R.id.fragmentContainer) as T
    }

    /** Shows the scanner's camera a frame with this QR code on it. */
    fun MainActivity.scan(text: String) {
        val scannerView = tab<ScannerFragment>().scannerView
        // Waits until the scanner has attached its camera preview child.
        idleUntil { scannerView.childCount > 0 }
        layout(scannerView, 640, 480)
        val camera = Camera.open(0)
        camera.parameters = camera.parameters.apply { setPreviewSize(640, 480) }
        // A 640×480 frame is a luminance plane of 307200 bytes followed by half as many chroma
        // bytes. Luminance -1 reads as 255, fully bright; chroma -128 reads as 128, no colour.
        val frame = ByteArray(640 * 480 * 3 / 2) { if (it < 640 * 480) -1 else -128 }
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Dark modules get luminance 0. The 200×200 code starts 140 rows down and 220 columns
        // across, which centres it: (480−200)/2 and (640−200)/2.
        for (y in 0 until 200) for (x in 0 until 200) if (code[x, y]) frame[(140 + y) * 640 + 220 + x] = 0
        scannerView.onPreviewFrame(frame, camera)
        idle()
    }
}
