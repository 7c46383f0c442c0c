/*
 * Declares a Dagger map key annotation whose KClass value, limited to ListenableWorker subclasses,
 * becomes the key of each annotated binding method.
 */
package cz.cd.volnocas.domain.di

import androidx.work.ListenableWorker

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class WorkerKey(
    val value: KClass<out ListenableWorker>,
)
