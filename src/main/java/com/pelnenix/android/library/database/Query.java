/*
 * Holds final query criteria (id, id list, state codes, limit, offset), copied from a QueryBuilder
 * whose chained setters fill them before build().
 */
package com.pelnenix.android.library.database;

import java.util.List;

public class Query {

    /**
     * Any criterion not set on the builder keeps its default: 0 for id, limit and offset, null for
     * ids and state.
     */
    private final long id;
    private final List<Long> ids;
    private final int[] state;
    private final int limit;
    private final int offset;

    public long byId() {
        return id;
    }

    public List<Long> byIds() {
        return ids;
    }

    public int[] forState() {
        return state;
    }

    public int limit() {
        return limit;
    }

    public int offset() {
        return offset;
    }

    protected Query(QueryBuilder builder) {
        id = builder.id;
        ids = builder.ids;
        state = builder.state;
        limit = builder.limit;
        offset = builder.offset;
    }

    /**
     * T is the concrete builder subclass, so each setter returns that type and chained calls keep
     * subclass methods reachable.
     */
    public static class QueryBuilder<T extends QueryBuilder> {

        private long id;
        private List<Long> ids;
        private int[] state;
        private int limit;
        private int offset;

        @SuppressWarnings("unchecked")
        public T byId(long id) {
            this.id = id;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T byIds(List<Long> ids) {
            this.ids = ids;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T forState(int... state) {
            this.state = state;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T limit(int limit) {
            this.limit = limit;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T offset(int offset) {
            this.offset = offset;
            return (T) this;
        }

        /**
         * Later setter calls overwrite earlier ones; each build() copies the builder's current
         * values into a new Query.
         */
        public Query build() {
            return new Query(this);
        }

    }

}
