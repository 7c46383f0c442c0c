package cz.cd.volnocas.domain.model
