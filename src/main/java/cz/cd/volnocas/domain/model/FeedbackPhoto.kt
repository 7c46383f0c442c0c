/*
 * Holds a photo's file path and builds a File from it when needed.
 */
package cz.cd.volnocas.domain.model

import java.io.File

data class FeedbackPhoto(val filePath: String) {

       fun asFile(): File {
              return File(filePath)
       }

}
