package cz.ixrelia.common.ui

interface BackPressedDelegate {

    /**
     * Called when back button is pressed
     */
    fun onBackPressed() : Boolean
}
