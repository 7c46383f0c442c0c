/*
 * Holds no data and only fills the screen's generic state parameter.
 */
package cz.cd.volnocas.ui.fragment.authors.about

class AuthorsAboutState
