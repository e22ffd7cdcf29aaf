package com.bytedance.bdtracker;

/**
 * 替身（stand-in）：AppLog 内部的单次计算。b(args) 第一次调用 a(args)，之后返回同一个值。
 */
public abstract class v4<T> {
    private volatile boolean done = false;
    private T value;

    public abstract T a(Object... args);

    public T b(Object... args) {
        if (!done) {
            synchronized (this) {
                if (!done) {
                    value = a(args);
                    done = true;
                }
            }
        }
        return value;
    }
}
