/*
 * Tests the feedback form at three levels: FeedbackFormState validation alone, the photo adapter's
 * slot count, and FeedbackFormViewModel posting through a RemoteTripRepository to a loopback
 * HttpServer. The server records each request as method, path and body, and answers 200 with no
 * body, so tests can check exactly what was posted. The server is stopped after every test.
 */
package cz.cd.volnocas.ui.fragment.feedback

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.domain.adapter.FeedbackPhotoAdapter
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.model.FeedbackPhoto
import cz.cd.volnocas.domain.model.FeedbackSource
import cz.cd.volnocas.domain.model.FeedbackType
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormFragment
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormState
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormUI.Event
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormViewModel
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class FeedbackFormTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    private val requests = mutableListOf<String>()
    /**
     * Port 0 picks a free port, which is read back for the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/api/") { exchange ->
            requests += exchange.requestMethod + " " + exchange.requestURI.path + " " + exchange.requestBody.readBytes().decodeToString()
            // -1 declares that no body follows, and close ends the exchange so the client call
            // returns.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        start()
    }
    private val repository = RemoteTripRepository(
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()))
            .build()
            .create(GenericRestService::class.java)
    )

    @After
    fun tearDown() = server.stop(0)

    /**
     * Each error is a function of Context. Invoking them turns the four slots (type, message,
     * email, terms) into resolved strings, or null where a field has no error.
     */
    private fun FeedbackFormState.errors() = listOf(feedbackTypeError, messageError, emailError, termsAgreementError)
        .map { it?.invoke(context) }

    @Test
    fun validationNeedsEveryFieldAValidEmailAndTheTermsAndRechecksOnlyFlaggedFields() {
        val required = context.getString(R.string.feedback_form_error_field_required)
        // validate on an empty state flags every field: three required-field errors plus the
        // separate agreement error.
        val empty = FeedbackFormState().validate()
        assertEquals(listOf(required, required, required, context.getString(R.string.feedback_form_error_agreement_required)), empty.errors())
        assertFalse(empty.isValid)

        // typing into a field that was never checked flags nothing
        assertNull(FeedbackFormState().email("not-an-email").emailError)
        // once checked, each change re-validates: a wrong address, then a good one clears the error
        val flagged = empty.email("not-an-email")
        assertEquals(context.getString(R.string.feedback_form_error_email_invalid), flagged.emailError?.invoke(context))
        // Each setter on a flagged state rechecks its own field, so filling all four fields clears
        // every error without calling validate again.
        val filled = flagged.email("jan.novak@example.cz").message("Chyba v mapě").feedbackType(FeedbackType.OTHER).termsAgreement(true)
        assertEquals(listOf(null, null, null, null), filled.errors())
        assertTrue(filled.validate().isValid)
    }

    @Test
    fun photoListOffersTheAddSlotOnlyBelowFivePhotos() {
        // With 2 photos there are 3 items, and the one at index 2 has a different view type for
        // adding a photo. At 5 photos the add slot is gone and all 5 share the photo type.
        val adapter = FeedbackPhotoAdapter(EventProcessor {}, FeedbackFormState.maxPhotos)
        adapter.items = List(2) { FeedbackPhoto("/tmp/$it.jpg") }
        assertEquals(3, adapter.itemCount)
        assertTrue(adapter.getItemViewType(2) != adapter.getItemViewType(0))
        adapter.items = List(5) { FeedbackPhoto("/tmp/$it.jpg") }
        assertEquals(5, adapter.itemCount)
        assertTrue((0 until 5).all { adapter.getItemViewType(it) == adapter.getItemViewType(0) })
    }

    @Test
    fun sendGoesToTheServerOnlyOnceTheFormIsValid() {
        val viewModel = FeedbackFormViewModel(MutableLiveData(), repository)
        val commands = mutableListOf<FeedbackFormViewModel.Command>()
        viewModel.commandPipeline.observe(owner) { commands += it }
        // Processes the events, then idles the main looper and sleeps 10 ms for up to about 500
        // rounds until the condition holds, because sending completes asynchronously.
        fun send(vararg events: Any, until: () -> Boolean) {
            events.forEach { viewModel.eventProcessor.process(it) }
            for (i in 0..500) if (until()) break else { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }

        // Sending an empty form only validates it: no request reaches the server and the state
        // turns invalid.
        send(FeedbackFormFragment.Event.Init(FeedbackSource.SETTINGS, null), Event.Send) { !viewModel.state.value.isValid }
        assertEquals(emptyList<String>(), requests)
        assertFalse(viewModel.state.value.isValid)

        // Once every field is valid, one Send posts to the Feedback endpoint with the message and
        // email in the body and then emits Sent.
        send(Event.FeedbackTypeChanged(FeedbackType.TRIP_IDEA), Event.FeedbackMessageChanged("Tip na výlet"),
            Event.EmailChanged("jan.novak@example.cz"), Event.TermsApproveChange(true), Event.Send) { commands.isNotEmpty() }
        assertEquals(1, requests.size)
        assertTrue(requests[0].startsWith("POST /api/Feedback ") && "Tip na výlet" in requests[0] && "jan.novak@example.cz" in requests[0])
        assertEquals(listOf(FeedbackFormViewModel.Command.Navigation.Sent), commands)
    }
}
