/*
 * Keeps play modes in a list used as a stack of earlier modes, plus a SparseArray that maps each
 * mode byte to one reused QueueNode. push makes the given mode current and stacks the old current
 * as next. advance moves next into current and picks the new next at index, and remove drops a
 * stacked mode. index tracks the last stack slot and is -1 when the stack is empty.
 */
package com.iqiyi.feeds;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class ListPlayQueue extends AbstractPlayQueue {

    List<QueueNode> stack;
    SparseArray<QueueNode> nodesByState;
    byte index;

    public ListPlayQueue(PlayerModeView host) {
        stack = new ArrayList<QueueNode>(6);
        // state as key.
        nodesByState = new SparseArray<QueueNode>();
        this.host = host;
    }

    @Override
    public void reset(byte state) {
        // reset index
        index = -1;
        stack.clear();
        nodesByState.clear();
        super.reset(state);

        if (state != 3 && state != 5) {
            current.resumable = true;
        }
    }

    @Override
    public synchronized void push(byte state, boolean isPinned) {
        // ignore states out of range.
        if (state < 0 || state > 5) {
            return;
        }

        if (current != null && current.state == state) { // same state as current ignore.
            return;
        }

        // find the state in stack.
        QueueNode node = nodesByState.get(state);
        if (node == null) {
            node = new QueueNode();
            node.state = state;
            nodesByState.append(state, node);
        } else {
            // A mode already on the stack is pulled out first, so it appears only once, and the
            // listener hears onChanged(state, 2).
            if (stack.remove(node)) {
                index--;
                if (listener != null) {
                    listener.onChanged(state, (byte) 2);
                }
            }
        }
        // Example: with current 1, push(4, false) makes node 1 both previous and next, makes node
        // 4 current, stacks node 1 and moves index from -1 to 0.
        previous = current;
        next = current;
        current = node;
        // Modes 3 and 5 are never resumable; any other mode inherits the flag from the node it
        // replaces.
        if (state == 3 || state == 5) {
            current.resumable = false;
        } else {
            current.resumable = next.resumable;
        }
        next.pinned = isPinned;
        stack.add(next);
        index++;
    }

    @Override
    public synchronized void remove(byte state) {
        if (current != null && current.state == state) {
            return;
        }

        // find the state in stack.
        QueueNode node = nodesByState.get(state);
        if (node == null) {
            return;
        }

        if (stack.remove(node)) {
            index--;
            // if the next node is removed, pick another one from the stack.
            if (node == next) {
                // index is clamped to the last slot so that stack.get stays in bounds after the
                // list shrinks.
                int n = (byte) ListUtils.sizeOf(stack);
                if (n > 0) {
                    if (index >= n) {
                        index = (byte) (n - 1);
                    }
                    next = stack.get(index);
                }
            }
        }
    }

    @Override
    public synchronized QueueNode advance() {
        // stack is empty.
        if (index < 0) {
            return null;
        }

        // move the next node to current.
        previous = current;
        current = next;
        if (listener != null) {
            listener.onChanged(previous.state, (byte) 1);
        }

        if (stack.remove(next)) {
            index--;
        }
        int n = (byte) ListUtils.sizeOf(stack);
        if (n > 0) {
            if (index >= n) {
                index = (byte) (n - 1);
            }
            next = stack.get(index);
        }

        return current;
    }

    @Override
    public boolean hasNext() {
        return !ListUtils.isEmpty(stack);
    }

}
