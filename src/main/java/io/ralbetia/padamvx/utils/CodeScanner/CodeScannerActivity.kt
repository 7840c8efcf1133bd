package io.ralbetia.padamvx.utils.CodeScanner

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import camera.FrameSource
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import io.ralbetia.padamvx.R

/**
 * Scans a ticket code with the camera (asking for the camera permission first) and hands the
 * decoded text back to the screen that opened it, under [EXTRA_CODE].
 */
class CodeScannerActivity : AppCompatActivity(), FrameSource.FrameListener {

    private val reader = MultiFormatReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_code_scanner)
    }

    override fun onResume() {
        super.onResume()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            FrameSource.open(this)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST)
        }
    }

    override fun onPause() {
        FrameSource.close(this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != CAMERA_REQUEST) return
        // Without the camera there is nothing to scan: the screen closes with no code.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FrameSource.open(this)
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /** A frame without a readable code is skipped; the first code read ends the scan. */
    override fun onFrame(width: Int, height: Int, luminance: ByteArray) {
        val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: NotFoundException) {
            return
        } finally {
            reader.reset()
        }
        FrameSource.close(this)
        setResult(RESULT_OK, Intent().putExtra(EXTRA_CODE, text))
        finish()
    }

    companion object {
        const val EXTRA_CODE = "extra-scanned-code"
        private const val CAMERA_REQUEST = 1
    }
}
