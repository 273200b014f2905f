/*
 * Registers ConsumerModule's provider methods with a Dagger 1 object graph: getBindings maps each
 * key string to a nested adapter whose get() forwards to the matching module method. The three
 * adapters for the Login, Register and Logout qualified AbstractProcessor keys also request the
 * concrete processor binding in attach and list it in getDependencies. The linker must therefore
 * attach them before get() is called. The DAO, parser and analytics adapters depend on nothing,
 * and INJECTS names the three classes whose members this graph may inject.
 */
package com.dorromex.consumerauth.dagger;

import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.consumerauth.model.parser.IConsumerModelParser;
import com.dorromex.consumerauth.processor.AbstractProcessor;
import com.dorromex.consumerauth.processor.LoginResponseProcessor;
import com.dorromex.consumerauth.processor.LogoutResponseProcessor;
import com.dorromex.consumerauth.processor.RegistrationResponseProcessor;
import com.dorromex.reporting.AnalyticsTracker;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of the module properties, used to register the module's bindings at object graph
 * creation.
 */
public  final class ConsumerModule$$ModuleAdapter extends ModuleAdapter<ConsumerModule> {
  /**
   * The members/ prefix marks members-injection keys; the three entries mirror the injects list on
   * the module annotation.
   */
  private static final String[] INJECTS = { "members/com.dorromex.consumerauth.ConsumerController", "members/com.dorromex.consumerauth.async.AsyncConsumerController", "members/com.dorromex.consumerauth.processor.ConsumerResultProcessor", };
  /**
   * The module requests no static injections and includes no other modules, so both arrays stay
   * empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ConsumerModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(Map<String, Binding<?>> map) {
    // Type arguments are part of each key, so a request must name IConsumerDao of
    // AbstractConsumerModel exactly to match; module is the ConsumerModule instance the graph was
    // seeded with.
    map.put("com.dorromex.consumerauth.dao.IConsumerDao<com.dorromex.consumerauth.model.AbstractConsumerModel>", new ProvidesConsumerDaoProvidesAdapter((ConsumerModule)module));
    map.put("com.dorromex.consumerauth.model.parser.IConsumerModelParser<com.dorromex.consumerauth.model.AbstractConsumerModel>", new ProvidesModelParserProvidesAdapter((ConsumerModule)module));
    // The three processor keys share the type AbstractProcessor and differ only by their qualifier
    // prefix. For example, the Login key resolves through LoginResponseProcessor.
    map.put("@com.dorromex.consumerauth.dagger.annotation.Login()/com.dorromex.consumerauth.processor.AbstractProcessor", new ProvideLoginResponseProcessorProvidesAdapter((ConsumerModule)module));
    map.put("@com.dorromex.consumerauth.dagger.annotation.Register()/com.dorromex.consumerauth.processor.AbstractProcessor", new ProvideRegisterResponseProcessorProvidesAdapter((ConsumerModule)module));
    map.put("@com.dorromex.consumerauth.dagger.annotation.Logout()/com.dorromex.consumerauth.processor.AbstractProcessor", new ProvideLogoutResponseProcessorProvidesAdapter((ConsumerModule)module));
    map.put("com.dorromex.reporting.AnalyticsTracker", new ProvidesAnalyticsTrackerProvidesAdapter((ConsumerModule)module));
  }

  /**
   * Binding for com.dorromex.consumerauth.dao.IConsumerDao<com.dorromex.consumerauth.model.AbstractConsumerModel>
   *
   */
  public static final class ProvidesConsumerDaoProvidesAdapter extends Binding<IConsumerDao<AbstractConsumerModel>> implements Provider<IConsumerDao<AbstractConsumerModel>> {
    private final ConsumerModule module;

    public ProvidesConsumerDaoProvidesAdapter(ConsumerModule module) {
      // Third argument false means the binding is not a singleton, so each get() calls the module
      // again. It still returns one DAO because providesConsumerDao returns a field.
      super("com.dorromex.consumerauth.dao.IConsumerDao<com.dorromex.consumerauth.model.AbstractConsumerModel>", null, false, "com.dorromex.consumerauth.dagger.ConsumerModule.providesConsumerDao()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public IConsumerDao<AbstractConsumerModel> get() {
      // Returns the DAO that the ConsumerModule constructor stored after checking it for null.
      return module.providesConsumerDao();
    }
  }

  /**
   * Binding for com.dorromex.consumerauth.model.parser.IConsumerModelParser<com.dorromex.consumerauth.model.AbstractConsumerModel>
   *
   */
  public static final class ProvidesModelParserProvidesAdapter extends Binding<IConsumerModelParser<AbstractConsumerModel>> implements Provider<IConsumerModelParser<AbstractConsumerModel>> {
    private final ConsumerModule module;

    public ProvidesModelParserProvidesAdapter(ConsumerModule module) {
      // This binding is not a singleton, but providesModelParser returns a field, so every get()
      // yields the same parser.
      super("com.dorromex.consumerauth.model.parser.IConsumerModelParser<com.dorromex.consumerauth.model.AbstractConsumerModel>", null, false, "com.dorromex.consumerauth.dagger.ConsumerModule.providesModelParser()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public IConsumerModelParser<AbstractConsumerModel> get() {
      return module.providesModelParser();
    }
  }

  /**
   * Binding for @com.dorromex.consumerauth.dagger.annotation.Login()/com.dorromex.consumerauth.processor.AbstractProcessor
   *
   */
  public static final class ProvideLoginResponseProcessorProvidesAdapter extends Binding<AbstractProcessor> implements Provider<AbstractProcessor> {
    private final ConsumerModule module;
    /**
     * Stays null until attach runs, so calling get() before linking throws a NullPointerException.
     */
    private Binding<LoginResponseProcessor> processor;

    public ProvideLoginResponseProcessorProvidesAdapter(ConsumerModule module) {
      super("@com.dorromex.consumerauth.dagger.annotation.Login()/com.dorromex.consumerauth.processor.AbstractProcessor", null, false, "com.dorromex.consumerauth.dagger.ConsumerModule.provideLoginResponseProcessor()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // ConsumerModule.class is passed as the requiring type for this lookup of the concrete login
      // processor.
      processor = (Binding<LoginResponseProcessor>) linker.requestBinding("com.dorromex.consumerauth.processor.LoginResponseProcessor", ConsumerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Goes into getBindings, not injectMembersBindings, because get() needs a complete instance
      // from processor.get() and injects no fields of its own.
      getBindings.add(processor);
    }

    @Override
    public AbstractProcessor get() {
      // Because the binding is not a singleton, each call asks the LoginResponseProcessor binding
      // again; whether that returns a new object depends on that binding.
      return module.provideLoginResponseProcessor(processor.get());
    }
  }

  /**
   * Binding for @com.dorromex.consumerauth.dagger.annotation.Register()/com.dorromex.consumerauth.processor.AbstractProcessor
   *
   */
  public static final class ProvideRegisterResponseProcessorProvidesAdapter extends Binding<AbstractProcessor> implements Provider<AbstractProcessor> {
    private final ConsumerModule module;
    /**
     * Like the login adapter, this stays null until attach and must be linked before get().
     */
    private Binding<RegistrationResponseProcessor> processor;

    public ProvideRegisterResponseProcessorProvidesAdapter(ConsumerModule module) {
      super("@com.dorromex.consumerauth.dagger.annotation.Register()/com.dorromex.consumerauth.processor.AbstractProcessor", null, false, "com.dorromex.consumerauth.dagger.ConsumerModule.provideRegisterResponseProcessor()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the concrete registration processor that the Register qualified key exposes as an
      // AbstractProcessor.
      processor = (Binding<RegistrationResponseProcessor>) linker.requestBinding("com.dorromex.consumerauth.processor.RegistrationResponseProcessor", ConsumerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(processor);
    }

    @Override
    public AbstractProcessor get() {
      // Re-reads the RegistrationResponseProcessor binding on every call, since this binding is
      // not a singleton.
      return module.provideRegisterResponseProcessor(processor.get());
    }
  }

  /**
   * Binding for @com.dorromex.consumerauth.dagger.annotation.Logout()/com.dorromex.consumerauth.processor.AbstractProcessor
   *
   */
  public static final class ProvideLogoutResponseProcessorProvidesAdapter extends Binding<AbstractProcessor> implements Provider<AbstractProcessor> {
    private final ConsumerModule module;
    /**
     * Stays null until attach fills it with the LogoutResponseProcessor binding.
     */
    private Binding<LogoutResponseProcessor> processor;

    public ProvideLogoutResponseProcessorProvidesAdapter(ConsumerModule module) {
      super("@com.dorromex.consumerauth.dagger.annotation.Logout()/com.dorromex.consumerauth.processor.AbstractProcessor", null, false, "com.dorromex.consumerauth.dagger.ConsumerModule.provideLogoutResponseProcessor()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the concrete logout processor that the Logout qualified key exposes as an
      // AbstractProcessor.
      processor = (Binding<LogoutResponseProcessor>) linker.requestBinding("com.dorromex.consumerauth.processor.LogoutResponseProcessor", ConsumerModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // A full-instance dependency, so it belongs in getBindings rather than
      // injectMembersBindings.
      getBindings.add(processor);
    }

    @Override
    public AbstractProcessor get() {
      return module.provideLogoutResponseProcessor(processor.get());
    }
  }

  /**
   * Binding for com.dorromex.reporting.AnalyticsTracker
   *
   */
  public static final class ProvidesAnalyticsTrackerProvidesAdapter extends Binding<AnalyticsTracker> implements Provider<AnalyticsTracker> {
    private final ConsumerModule module;

    public ProvidesAnalyticsTrackerProvidesAdapter(ConsumerModule module) {
      // The third argument is true, which makes this a singleton binding that matches @Singleton
      // on providesAnalyticsTracker, so the graph keeps the first tracker it gets.
      super("com.dorromex.reporting.AnalyticsTracker", null, true, "com.dorromex.consumerauth.dagger.ConsumerModule.providesAnalyticsTracker()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AnalyticsTracker get() {
      // Goes through the module to AnalyticsTracker.getInstance; because the binding is a
      // singleton, the graph reuses the result instead of calling again.
      return module.providesAnalyticsTracker();
    }
  }
}
