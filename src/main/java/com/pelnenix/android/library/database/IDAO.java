package com.pelnenix.android.library.database;

import java.util.List;

/**
 * Interface to represent a Data Access Object (DAO) class.
 * <p>The DAO allows to separate different functionalities such as: <br/>
 * {@link DataMapper Data Mapping} - transforming {@link Cursor} and {@link ContentValues} data representations to objects. <br/>
 * {@link Database Persisting Data} - querying and manipulating the data. <br/>
 * {@link Query Building Queries} - building queries for the DAO.
 * </p>
 *
 * @param <T> object class used for mapping data from {@link Database} to an object and vice versa
 * @param <M> interface mapping {@link Cursor} to the implementation object.
 */
public interface IDAO<T, Q extends Query, QB extends Query.QueryBuilder, M extends DataMapper<T>> {

    /**
     * Get the table name of the underlying implementation class.
     *
     * @return Table name of a class.
     */
    String getTable();

    /**
     * Get an instance of {@link DataMapper} which maps {@link Cursor} to an object.
     */
    M newDataMapper();

    /**
     * Get an instance of {@link Query.QueryBuilder} which build {@link Query} for given DAO class.
     */
    QB newQueryBuilder();

    /**
     * Load an object by its {@link SQLiteTable#COLUMN_ID id}.
     *
     * @param id primary key of the underlying table
     * @return implementation object mapped from database
     */
    T loadById(long id);

    /**
     * Load an object by given query. The query should be constructed with a {@link QueryBuilder concrete} builder for a DAO class.
     *
     * @param query to execute against the database
     * @return implementation object mapped from database
     */
    T load(Q query);

    /**
     * Load a list of objects by given query. The query should be constructed with a {@link QueryBuilder concrete} builder for a DAO class.
     *
     * @param query to execute against the database
     * @return list of implementation objects mapped from database
     */
    List<T> loadList(Q query);

    /**
     * Save the object into {@link SQLiteTable}.
     *
     * @param object implementation of a {@link T class}
     */
    void save(T object);

}
