/*
 * Bounded queue for many producers and many consumers, built on a circular buffer with one long
 * sequence per slot. A sequence equal to a producer index marks the slot free for that producer,
 * and index plus one marks it filled for the consumer at that index. Each side claims an index by
 * compare-and-set on its own counter, then writes or clears the element, then advances the
 * sequence to hand the slot to the other side.
 */
package rx.internal.util.unsafe;

import com.iqiyi.news.CircularArrayQueue;

public class MpmcArrayQueue<E> extends CircularArrayQueue<E> {
    public MpmcArrayQueue(int capacity) {
        // Capacities below 2 are raised to 2, so 0 or 1 both give 2.
        super(Math.max(2, capacity));
    }

    @Override
    public boolean isEmpty() {
        return lvConsumerIndex() == lvProducerIndex();
    }

    @Override
    public boolean offer(E e) {
        if (e == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        boolean offered;
        long consumerIndexLimit = Long.MAX_VALUE;
        long capacity = this.producerIndex + 1;
        long[] sequenceBuffer = this.buffer;
        while (true) {
            long lvProducerIndex = lvProducerIndex();
            long offset = offset(lvProducerIndex);
            // Zero means the slot is free for this index, negative means it still holds an element
            // from the previous lap, and positive means another producer took this index, so the
            // loop reloads.
            long sequenceAt = sequenceAt(sequenceBuffer, offset) - lvProducerIndex;
            if (sequenceAt == 0) {
                if (casProducerIndex(lvProducerIndex, 1 + lvProducerIndex)) {
                    setElement(elementIndex(lvProducerIndex), e);
                    // The element is stored before the sequence moves to index plus one, the value
                    // poll waits for.
                    setSequence(sequenceBuffer, offset, 1 + lvProducerIndex);
                    offered = true;
                    break;
                }
            } else if (sequenceAt < 0) {
                // The limit starts at Long.MAX_VALUE, so the first occupied slot always causes a
                // fresh read of the consumer index before offer gives up.
                if (lvProducerIndex - capacity <= consumerIndexLimit) {
                    consumerIndexLimit = lvConsumerIndex();
                    if (lvProducerIndex - capacity <= consumerIndexLimit) {
                        offered = false;
                        break;
                    }
                }
            }
        }
        return offered;
    }

    @Override
    public E peek() {
        long lvConsumerIndex;
        Object element;
        do {
            lvConsumerIndex = lvConsumerIndex();
            element = getElement(elementIndex(lvConsumerIndex));
            if (element != null) {
                break;
            }
        } while (lvConsumerIndex != lvProducerIndex());
        return (E) element;
    }

    @Override
    public E poll() {
        long producerIndexLimit = -1;
        long[] sequenceBuffer = this.buffer;
        Object element;
        while (true) {
            long lvConsumerIndex = lvConsumerIndex();
            long offset = offset(lvConsumerIndex);
            // Zero means a producer published this index, negative means not yet published, and
            // positive means another consumer already took it.
            long sequenceAt = sequenceAt(sequenceBuffer, offset) - (1 + lvConsumerIndex);
            if (sequenceAt == 0) {
                if (casConsumerIndex(lvConsumerIndex, 1 + lvConsumerIndex)) {
                    long elementIndex = elementIndex(lvConsumerIndex);
                    element = getElement(elementIndex);
                    setElement(elementIndex, null);
                    // Sets the sequence to the index plus the value offer calls capacity, so the
                    // slot is free for the producer one lap later.
                    setSequence(sequenceBuffer, offset, (this.producerIndex + lvConsumerIndex) + 1);
                    break;
                }
            } else if (sequenceAt < 0) {
                // While the index is below a producer index already seen, a producer has claimed
                // the slot but not finished writing, so the loop spins; only a fresh producer
                // index equal to ours means empty.
                if (lvConsumerIndex < producerIndexLimit) {
                    continue;
                } else {
                    producerIndexLimit = lvProducerIndex();
                    if (lvConsumerIndex == producerIndexLimit) {
                        element = null;
                        break;
                    }
                }
            }
        }
        return (E) element;
    }

    @Override
    public int size() {
        long lvConsumerIndex = lvConsumerIndex();
        while (true) {
            long lvProducerIndex = lvProducerIndex();
            long lvConsumerIndex2 = lvConsumerIndex();
            // The consumer index is read on both sides of the producer read, so the difference is
            // only returned when it did not change in between.
            if (lvConsumerIndex == lvConsumerIndex2) {
                return (int) (lvProducerIndex - lvConsumerIndex2);
            }
            lvConsumerIndex = lvConsumerIndex2;
        }
    }
}
