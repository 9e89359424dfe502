// Stand-in for the Facebook SDK (core): a batch of Graph API requests.
package com.facebook;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GraphRequestBatch extends AbstractList<GraphRequest> {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final List<GraphRequest> requests;
    private final String id = String.valueOf(IDS.incrementAndGet());

    public GraphRequestBatch() { this.requests = new ArrayList<>(); }
    public GraphRequestBatch(Collection<GraphRequest> requests) { this.requests = new ArrayList<>(requests); }

    public String getId() { return id; }
    @Override public GraphRequest get(int index) { return requests.get(index); }
    @Override public int size() { return requests.size(); }
    @Override public void add(int index, GraphRequest element) { requests.add(index, element); }
    @Override public GraphRequest set(int index, GraphRequest element) { return requests.set(index, element); }
    @Override public GraphRequest remove(int index) { return requests.remove(index); }
}
