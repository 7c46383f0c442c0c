package cz.cd.volnocas.ui.fragment.user.trip.statistics
