/*
 * Declares the trigger sync bindings that extend the auth module's graph. They supply a timestamp
 * store built from the Context that graph provides, a processor container and a JSON parser, and
 * @Singleton makes each one per graph. The injects list names the classes that can be injected
 * from this graph.
 */
package com.dorromex.trigger.sync.dagger;

import android.content.Context;

import com.dorromex.tappointauth.dagger.TpAuthModule;
import com.dorromex.trigger.sync.TriggerProcessorContainer;
import com.dorromex.trigger.sync.TriggerSyncNotifier;
import com.dorromex.trigger.sync.TriggerSyncProcessor;
import com.dorromex.trigger.sync.TriggerSyncRequester;
import com.dorromex.trigger.sync.TriggerSyncResultProcessor;
import com.dorromex.trigger.sync.dao.TriggerTimestampDao;
import com.dorromex.trigger.sync.model.ITriggerParser;
import com.dorromex.trigger.sync.model.TriggerParser;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        injects = {
                TriggerSyncRequester.class,
                TriggerProcessorContainer.class,
                TriggerSyncProcessor.class,
                TriggerSyncResultProcessor.class,
                TriggerSyncNotifier.class
        },
        addsTo = TpAuthModule.class
        )
public class TriggerSyncModule
{
    // TriggerSyncComponent stores the extended graph in ObjectGraphRepository under this key, and
    // other code looks the graph up with it.
    public static int TRIGGER_SYNC_GRAPH_KEY = 23;

    @Provides @Singleton TriggerTimestampDao providesTimestampDao(Context context)
    {
        return new TriggerTimestampDao(context);
    }

    @Provides @Singleton TriggerProcessorContainer
    providesTriggerProcessorContainer()
    {
        return new TriggerProcessorContainer();
    }

    // Anything asking for ITriggerParser receives a TriggerParser, so only this method changes if
    // the parser is replaced.
    @Provides @Singleton ITriggerParser providesParser()
    {
        return new TriggerParser();
    }
}
