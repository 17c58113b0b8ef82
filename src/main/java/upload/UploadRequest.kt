package upload

import androidx.appcompat.app.AlertDialog

/** The photo already taken for the page's file chooser (a content URI), and the chooser dialog. */
class UploadRequest(@JvmField val imagePath: String, @JvmField val dialog: AlertDialog?)
