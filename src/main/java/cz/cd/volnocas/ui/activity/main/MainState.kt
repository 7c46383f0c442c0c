/*
 * State for MainUI; its only field is Unit, so it carries no data.
 */
package cz.cd.volnocas.ui.activity.main

data class MainState (
    val todo: Unit = Unit
)
