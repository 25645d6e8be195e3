package app.coroutine

import coroutines.Continuation2
import continuations.ContinuationImpl
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("UNCHECKED_CAST")
class CoroutineBuildersTest {

    private class Done(override val context: CoroutineContext = EmptyCoroutineContext) : Continuation2<Any?> {
        val results = mutableListOf<Result<Any?>>()
        override fun resumeWith(result: Result<Any?>) {
            results += result
        }
    }

    private class OwnLambda(completion: Continuation2<Any?>?) : ContinuationImpl(completion), Function2<Any?, Any?, Any?> {
        override fun invokeSuspend(result: Any?): Any? = "own"
        override fun create(receiver: Any?, completion: Continuation2<Any?>) = OwnLambda(completion)
        override fun invoke(p1: Any?, p2: Any?): Any? = null
    }

    private val name = CoroutineName("c")

    private fun fn(block: suspend (Any?) -> Any?) = block as Function2<Any?, Any?, Any?>

    private fun create(block: Function2<Any?, Any?, Any?>, done: Done) =
        CoroutineBuilders.createCoroutine(block, null, done) as Continuation2<Any?>

    @Test
    fun createdCoroutineRunsTheBlockWhenResumed() {
        val done = Done()
        val c = create(fn { "ran $it" }, done)
        assertTrue(c is SuspendBlock)
        assertTrue(done.results.isEmpty())
        c.resume(Unit)
        assertEquals(listOf(Result.success<Any?>("ran null")), done.results)
    }

    @Test
    fun suspendedBlockCompletesWhenResumedLaterAndOnlyOnce() {
        var later: Continuation<String>? = null
        val done = Done(name)
        val c = create(fn { suspendCoroutine<String> { later = it } }, done)
        assertTrue(c is SuspendBlockWithContext)
        c.resume(Unit)
        assertTrue(done.results.isEmpty())
        later!!.resume("late")
        c.resume(Unit)
        assertEquals("late", done.results[0].getOrNull())
        assertEquals("This coroutine had already completed", done.results[1].exceptionOrNull()!!.message)
    }

    @Test
    fun lambdaIsCreatedThroughItsOwnCreate() {
        val done = Done()
        val c = create(OwnLambda(null), done)
        assertTrue(c is OwnLambda)
        c.resume(Unit)
        assertEquals("own", done.results.single().getOrNull())
    }

    @Test
    fun startCoroutineHandsResultsToCompletionByContext() {
        val seen = mutableListOf<Continuation2<Any?>>()
        val f: Function2<Any?, Any?, Any?> = { v, k -> seen += k as Continuation2<Any?>; COROUTINE_SUSPENDED }
        val plain = Done()
        val named = Done(name)
        assertSame(COROUTINE_SUSPENDED, CoroutineBuilders.startCoroutine(f, 1, plain))
        CoroutineBuilders.startCoroutine(f, 2, named)
        assertTrue(seen[0] is SuspendContinuation)
        assertTrue(seen[1] is SuspendContextContinuation)
        assertSame(name, seen[1].context[CoroutineName])
        seen[0].resume("v")
        seen[1].resume("w")
        assertEquals("v", plain.results.single().getOrNull())
        assertEquals("w", named.results.single().getOrNull())
    }

    @Test
    fun failureResultIsRethrownToTheCompletion() {
        val boom = IllegalStateException("boom")
        val done = Done()
        create(fn { "never" }, done).resumeWith(Result.failure(boom))
        var k: Continuation2<Any?>? = null
        CoroutineBuilders.startCoroutine({ _, c -> k = c as Continuation2<Any?>; COROUTINE_SUSPENDED }, null, done)
        k!!.resumeWith(Result.failure(boom))
        assertEquals(listOf(boom, boom), done.results.map { it.exceptionOrNull() })
    }

    @Test
    fun interceptAsksTheContextInterceptorElseKeepsTheContinuation() {
        val done = Done(Dispatchers.Unconfined)
        val c = create(fn { "dispatched" }, done)
        val intercepted = CoroutineBuilders.intercept(c) as Continuation2<Any?>
        assertTrue(intercepted !== c)
        intercepted.resume(Unit)
        assertEquals("dispatched", done.results.single().getOrNull())
        val plain = create(fn { 1 }, Done(name))
        assertSame(plain, CoroutineBuilders.intercept(plain))
    }
}
