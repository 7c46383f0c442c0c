/*
 * Declares an empty state type, used as the state parameter of PageTotoFragment's binder.
 */
package cz.cd.volnocas.ui.fragment.page.toto

class PageTotoState
