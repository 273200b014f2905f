/*
 * Process-wide registry mapping integer ids to Dagger object graphs. The single instance is
 * created eagerly, and every access is synchronized.
 */
package com.dorromex.dependency;

import android.util.SparseArray;

import dagger.ObjectGraph;

public class ObjectGraphRepository {

  public static final int USER_GRAPH_ID_BASE = 10000;

  private static ObjectGraphRepository INSTANCE = new ObjectGraphRepository();

  public synchronized static ObjectGraphRepository getInstance() {
    return INSTANCE;
  }

  /**
   * Adding under an existing id replaces the earlier graph. get returns null for an id that was
   * never added.
   */
  private SparseArray<ObjectGraph> mGraphs = new SparseArray<ObjectGraph>();

  private ObjectGraphRepository() {
  }

  public synchronized void add(int userId, final ObjectGraph objectGraph) {
    mGraphs.put(userId, objectGraph);
  }

  public synchronized ObjectGraph get(int userId) {
    return mGraphs.get(userId);
  }
}
