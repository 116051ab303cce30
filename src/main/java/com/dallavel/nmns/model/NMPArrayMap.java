package com.dallavel.nmns.model;

import androidx.collection.ArrayMap;

import java.io.Serializable;

/**
 * 封裝 ArrayMap 並實作 Serializable
 *
 * @param <K> 鍵
 * @param <V> 值
 *
 */

public class NMPArrayMap<K, V> extends ArrayMap<K, V> implements Serializable {

    /**
     * ArrayMap itself is not Serializable; serialization succeeds only when every stored key and
     * value is serializable too.
     */
    public NMPArrayMap() {

    }
}
