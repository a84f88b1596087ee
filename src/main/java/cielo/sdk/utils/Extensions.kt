package cielo.sdk.utils

import android.graphics.Bitmap
import android.os.Environment
import com.google.gson.Gson
import java.io.File
import java.util.UUID

/**
 * The print styles travel in intents as JSON strings.
 */
fun Any.toJsonString(): String = Gson().toJson(this)

/**
 * Writes the image as a PNG file in Downloads and returns the file's path.
 */
fun Bitmap.saveBitmapToDownloads(): String {
    val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    // The result is ignored: false also means the folder already exists.
    downloads.mkdirs()
    val file = File(downloads, "${UUID.randomUUID()}.png")
    // PNG is lossless; Android ignores the quality argument.
    file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file.absolutePath
}
