package com.dorromex.consumerauth.model.parser;

import com.dorromex.consumerauth.model.AbstractConsumerModel;

import org.json.JSONObject;

/**
 * Algorithm to parse the consumer specific JSON object in to consumer model objects
 */
public interface IConsumerModelParser<T extends AbstractConsumerModel> {

    /**
     * Parse the consumer specific JSON object into {@link AbstractConsumerModel} objects
     *
     * @param dataJson json object which contains consumer data
     * @return consumer model object
     */
    T parse(JSONObject dataJson);
}
