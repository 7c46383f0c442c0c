/*
 * Pairs an image URL with an optional description.
 */
package cz.cd.volnocas.domain.network.entity

data class ApiImage(
    val url: String,
    val description: String?
)
