package com.fm.openinstall.listener;

/** Receives a task's data and its error text (null on success). */
public interface ResultCallback<T> {

    void onResult(T data, String error);
}
