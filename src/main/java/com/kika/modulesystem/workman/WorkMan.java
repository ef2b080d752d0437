package com.kika.modulesystem.workman;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs small chains of work: {@code obtain(input).next(mode, step)...submit(mode, done)}. Each step
 * gets the previous step's result and runs on its own {@link WorkMode}; submit starts the chain and
 * returns an id that {@link #cancel(int)} takes.
 */
public final class WorkMan {
    private static final WorkMan INSTANCE = new WorkMan();

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Set<Integer> running = ConcurrentHashMap.newKeySet();

    public static WorkMan getInstance() {
        return INSTANCE;
    }

    public Work obtain(Object input) {
        return new Work(input);
    }

    public void cancel(int workId) {
        running.remove(workId);
    }

    public interface WorkNextCallback<R> {
        R work(Object input);
    }

    public interface WorkSubmitCallback<T> {
        void done(T result);
    }

    public final class Work {
        private final Object input;
        private final List<WorkMode> modes = new ArrayList<>();
        private final List<WorkNextCallback<?>> steps = new ArrayList<>();

        Work(Object input) {
            this.input = input;
        }

        public <R> Work next(WorkMode mode, WorkNextCallback<R> callback) {
            modes.add(mode);
            steps.add(callback);
            return this;
        }

        /** Starts the chain; the callback, which may be null, gets the last result on its mode. */
        @SuppressWarnings({"rawtypes", "unchecked"})
        public int submit(WorkMode mode, WorkSubmitCallback callback) {
            final int id = nextId.getAndIncrement();
            running.add(id);
            runStep(id, 0, input, mode, callback);
            return id;
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        private void runStep(int id, int index, Object value, WorkMode doneMode, WorkSubmitCallback callback) {
            if (index < steps.size()) {
                modes.get(index).executor.execute(() -> {
                    if (!running.contains(id)) return;
                    Object result = steps.get(index).work(value);
                    runStep(id, index + 1, result, doneMode, callback);
                });
            } else {
                doneMode.executor.execute(() -> {
                    if (!running.remove(id)) return;
                    if (callback != null) callback.done(value);
                });
            }
        }
    }
}
