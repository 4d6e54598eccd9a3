/*
 * Keeps jobs in a list sorted by ORDER plus an id map for lookup and duplicate checks; add inserts
 * at the binary-search position so the list stays sorted without re-sorting. findNext scans in
 * list order and returns the first ready, unblocked job, so priority wins over readiness; peekNext
 * instead picks the earliest deadline. pollJob removes whatever findNext returns. Ids come from
 * nextId, which continues from the last id passed to the constructor.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory JobIndex. Jobs are ordered by priority (higher first), then by creation; a job is
 * ready once System.nanoTime() passes its deadline (Long.MIN_VALUE: at once). Jobs of a group in
 * the given collection are skipped. Callers lock the queue around it.
 */
public class JobStore implements JobIndex {
    private static final Comparator<JobHolder> ORDER = new Comparator<JobHolder>() {
        @Override
        public int compare(JobHolder a, JobHolder b) {
            if (a.getPriority() != b.getPriority()) {
                // Higher priority sorts first: a job of priority 5 comes before one of priority 2.
                return a.getPriority() > b.getPriority() ? -1 : 1;
            }
            // Equal priorities fall back to creation time, older first.
            return a.getCreatedAt() < b.getCreatedAt() ? -1 : (a.getCreatedAt() == b.getCreatedAt() ? 0 : 1);
        }
    };

    private final List<JobHolder> jobs = new ArrayList<>();
    private final Map<Long, JobHolder> byId = new HashMap<>();
    final String sessionId;
    private long lastJobId;

    public JobStore(Long lastJobId, String sessionId) {
        // A null last id starts numbering at 0, so the first nextId returns 1.
        this.lastJobId = lastJobId == null ? 0 : lastJobId;
        this.sessionId = sessionId;
    }

    long nextId() {
        return ++lastJobId;
    }

    @Override
    public boolean add(JobHolder jobHolder) {
        // A job whose id is already stored is rejected and the store is left unchanged.
        if (byId.containsKey(jobHolder.getJobId())) {
            return false;
        }
        int index = Collections.binarySearch(jobs, jobHolder, ORDER);
        // A match puts the new job right after the equal entry found, e.g. found at 2, inserted at
        // 3; no match returns -(insertion point) - 1, so -3 inserts at 2.
        jobs.add(index < 0 ? -index - 1 : index + 1, jobHolder);
        byId.put(jobHolder.getJobId(), jobHolder);
        return true;
    }

    @Override
    public JobHolder findById(long jobId) {
        return byId.get(jobId);
    }

    private static boolean blocked(JobHolder holder, Collection<String> groups) {
        // Jobs without a group are never blocked, and nothing is blocked when groups is null.
        return holder.getGroupId() != null && groups != null && groups.contains(holder.getGroupId());
    }

    @Override
    public JobLookupResult findNext(long timeNs, Collection<String> groups) {
        for (JobHolder holder : jobs) {
            // A Long.MIN_VALUE deadline is ready for any time.
            if (holder.getDeadline() <= timeNs && !blocked(holder, groups)) {
                return new JobLookupResult(holder, holder.getDeadline());
            }
        }
        return null;
    }

    /** The job that becomes ready first, ready or not. */
    @Override
    public JobLookupResult peekNext(Collection<String> groups) {
        JobHolder first = null;
        for (JobHolder holder : jobs) {
            // Strict less-than keeps the earlier-ordered job when deadlines tie.
            if (!blocked(holder, groups) && (first == null || holder.getDeadline() < first.getDeadline())) {
                first = holder;
            }
        }
        return first == null ? null : new JobLookupResult(first, first.getDeadline());
    }

    @Override
    public JobHolder pollJob(Collection<String> groups) {
        JobLookupResult next = findNext(System.nanoTime(), groups);
        if (next == null) {
            return null;
        }
        remove(next.jobHolder);
        return next.jobHolder;
    }

    @Override
    public boolean remove(JobHolder jobHolder) {
        byId.remove(jobHolder.getJobId());
        // The id entry is dropped even when the job is not in the list; the list removal is a
        // linear equals search.
        return jobs.remove(jobHolder);
    }

    @Override
    public int size() {
        return jobs.size();
    }
}
