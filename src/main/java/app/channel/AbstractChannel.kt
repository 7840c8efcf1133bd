/*
 * Implements the receiving side of a channel on the node queue inherited from ListBase. A receive
 * first calls pollElement, which takes the payload from the next waiting sender. Only when that
 * yields EMPTY or a closed marker (TripCreator2) does it suspend in receiveSuspend, which queues a
 * receive node or polls again. closeWaiters resumes the collected waiters once a closed node is
 * found.
 */
package app.channel

import kotlinx.coroutines.internal.g_2
import kotlinx.coroutines.internal.p_2
import kotlinx.coroutines.suspendCancellableCoroutineReusable

internal abstract class AbstractChannel<Element>(
	onUndelivered: ((Element) -> Unit)?
) : ListBase<Element>(onUndelivered), ChannelCore<Element> {
	abstract val isBufferFull: Boolean
	abstract val isBufferEmpty: Boolean

	final override fun nextElement(): NextAction? {
		val receive = super.nextElement()
		if (receive != null) {
			val isClosed = receive is TripCreator2
		}
		return receive
	}

	/**
	 * Returns false when a Sender sits at the end of the queue, telling the caller to poll that
	 * sender instead of waiting; true means the node was queued.
	 */
	open fun enqueueSend(receive: ReceiveNode): Boolean {
		val list = queue
		if (isBufferFull) {
			do {
				val last = list.o()
				if (last is Sender) return false
			} while (!last.h(receive, list))
		} else {
			val condition = ReceiveEnqueueCondition(receive, this, 0)
			while (true) {
				val last = list.o()
				if (last is Sender) return false
				val result = last.t(receive, list, condition)
				if (result == 1) break
				// A result of 2 gives up and makes the caller poll again; any value other than 1
				// or 2 repeats the loop.
				if (result == 2) return false
			}
		}
		return true
	}

	open fun hasPendingClose(): Boolean {
		val closed = queue.n() as? TripCreator2
		if (closed != null) ListBase.removeClosed(closed)
		// True only when a closed node exists and the buffer holds nothing more to receive.
		return closed != null && isBufferEmpty
	}

	open fun closeWaiters(cause: Boolean) {
		val closed = findClosed() ?: throw IllegalStateException("Cannot happen")
		// a single waiter is kept as is, more of them are collected in a list
		var waiters: Any? = null
		while (true) {
			val previous = closed.o()
			if (previous is g_2) {
				resumeWaiters(waiters, closed)
				return
			}
			if (!previous.r()) {
				(previous.l() as p_2).a.p()
				continue
			}
			val sender = previous as Sender
			if (waiters == null) {
				waiters = sender
				continue
			}
			if (waiters is ArrayList<*>) {
				(waiters as ArrayList<Any?>).add(sender)
				continue
			}
			val list = ArrayList<Any?>(4)
			list.add(waiters)
			list.add(sender)
			waiters = list
		}
	}

	open fun resumeWaiters(waiters: Any?, closed: TripCreator2) {
		when (waiters) {
			null -> {}
			!is ArrayList<*> -> {
				(waiters as Sender).resumeReceiveClosed(closed)
			}

			else -> {
				// Waiters are resumed in the reverse of the order in which they were collected.
				for (sender in waiters.asReversed()) {
					(sender as Sender).resumeReceiveClosed(closed)
				}
			}
		}
	}

	open fun pollElement(): Any? {
		while (true) {
			// A sender whose resume attempt fails is dropped through undeliveredElement and the
			// next one is tried, until none remain and EMPTY is returned.
			val sender = nextSender() ?: return EMPTY
			sender.tryResumeSend()?.let {
				sender.completeResumeSend()
				return sender.getPayload()
			}
			sender.undeliveredElement()
		}
	}

	final override suspend fun receiveOrSuspend(): Any? {
		val element = pollElement()
		return when {
			element !== EMPTY && element !is TripCreator2 -> element
			else -> receiveSuspend(0)
		}
	}

	final override suspend fun receiveOrClosed(): Any? {
		var element = pollElement()
		if (element !== EMPTY) {
			if (element is TripCreator2) {
				// A closed channel is returned as a StrikeManager value that carries the close
				// cause.
				element = StrikeManager(element.cause)
			}
			return element
		}
		return (receiveSuspend(1) as SortOrder<*>).holder
	}

	suspend fun receiveSuspend(receiveMode: Int): Any? = suspendCancellableCoroutineReusable<Any?> { cont ->
		val onUndelivered = onUndelivered
		val receive = if (onUndelivered == null) {
			ReceiveRequest(cont, receiveMode)
		} else {
			ReceiveRequestWithUndelivered(cont, receiveMode, onUndelivered)
		}
		while (true) {
			if (enqueueSend(receive)) {
				// Once the node is queued, cancelling the coroutine runs BookingManager for it;
				// when enqueueSend refuses, the loop polls, and on EMPTY it tries enqueueing
				// again.
				cont.invokeOnCancellation(BookingManager(this@AbstractChannel, receive))
				break
			}
			val element = pollElement()
			if (element is TripCreator2) {
				receive.resumeClosed(element)
				break
			}
			if (element !== EMPTY) {
				// receive mode 1 hands the element over wrapped in a result
				val resumeValue = if (receive.receiveMode == 1) SortOrder(element) else element
				cont.resume(resumeValue, receive.onCancellationFor(element))
				break
			}
		}
	}

	fun pollResult(): Any? {
		val element = pollElement()
		return when {
			// Never returns EMPTY itself: no element maps to SortOrder.FAILED, and a closed marker
			// maps to a StrikeManager holding its cause.
			element === EMPTY -> SortOrder.FAILED
			element is TripCreator2 -> StrikeManager(element.cause)
			else -> element
		}
	}
}
