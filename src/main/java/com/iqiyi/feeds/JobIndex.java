/*
 * Contract for an id-keyed index of JobHolder entries whose next-job lookups are filtered by a
 * collection of group names.
 */
package com.iqiyi.feeds;

import java.util.Collection;

public interface JobIndex {
    boolean add(JobHolder jobHolder);

    JobHolder findById(long jobId);

    JobLookupResult findNext(long timeNs, Collection<String> groups);

    JobLookupResult peekNext(Collection<String> groups);

    JobHolder pollJob(Collection<String> groups);

    boolean remove(JobHolder jobHolder);

    int size();
}
