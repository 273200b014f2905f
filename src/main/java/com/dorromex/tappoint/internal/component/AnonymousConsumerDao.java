/*
 * Persists the anonymous consumer as a single id string in a private SharedPreferences file. save
 * writes the id, load rebuilds a consumer from that id, and clear wipes the whole file. Every
 * write uses commit, so it finishes synchronously and reports success as a boolean.
 */
package com.dorromex.tappoint.internal.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.utility.Parameter;

/**
 * Dao to store and retrieve an {@link AnonymousConsumer}.
 */
public class AnonymousConsumerDao implements IConsumerDao<AbstractConsumerModel> {

    private static final String PREFERENCES_FILE = "consumer.instance.preferences";
    private static final String KEY_INSTANCE_ID = "consumer.id";

    private SharedPreferences mSharedPreferences;

    public AnonymousConsumerDao(Context context) {
        Parameter.isNotNull(context, "Parameter context must not be null.");
        mSharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    @Override
    public boolean clear() {
        return mSharedPreferences.edit().clear().commit();
    }

    @Override
    public AnonymousConsumer load() {
        AnonymousConsumer result = null;
        // A missing id yields null, which means nothing has been saved yet or the store was
        // cleared.
        String id = mSharedPreferences.getString(KEY_INSTANCE_ID, null);

        if (id != null) {
            result = new AnonymousConsumer(id);
        }

        return result;
    }

    @Override
    public boolean save(AbstractConsumerModel consumerModel) {
        boolean result = false;

        // Only AnonymousConsumer instances are stored; any other model type, or null, is skipped
        // and save returns false.
        if (consumerModel instanceof AnonymousConsumer) {
            result = mSharedPreferences.edit().putString(KEY_INSTANCE_ID,
                    consumerModel.getConsumerId()).commit();
        }

        return result;
    }
}
