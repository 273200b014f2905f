package com.dorromex.consumerauth.dao;

import com.dorromex.consumerauth.model.AbstractConsumerModel;

/**
 * Consumer Data Access Object, contains basic consumer persistence operations
 */
public interface IConsumerDao<T extends AbstractConsumerModel> {

  /**
   * Saves consumer data in to the database
   *
   * @param model consumer data to be saved in the database
   * @return true if the operation was successful or not
   */
  boolean save(T model);

  /**
   * Clear all consumer data from the database
   *
   * @return true if the operation was successful or not
   */
  boolean clear();

  /**
   * Load the saved consumer data from the database
   *
   * @return saved consumer data or null
   */
  T load();
}
