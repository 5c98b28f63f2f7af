/*
 * Reads every configuration root once at startup by filling each root object through reflection,
 * field by field, from the property names the sources hold, and recursing into config groups,
 * optional groups and maps. Leaf values go through Optional, List, ConvertWith, enum or built-in
 * converters. The defaults that were applied are gathered and handed, together with the sources,
 * to a second config that becomes the global one. The working sets are static and reset by
 * readConfig, so calls must not overlap.
 */
package io.quarkus.runtime.generated;

import io.quarkus.jackson.runtime.JacksonBuildTimeConfig;
import io.quarkus.mongodb.runtime.MongodbConfig;
import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.runtime.ApplicationConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * The configuration roots the startup steps read, filled from application.properties, the environment and system
 * properties, with each config item's default where nothing is set. The defaults are also put in the config itself,
 * as Quarkus's generated default values source does.
 */
public class Config {

    /**
     * Each root stays null until readConfig assigns it; HTTP and log each have a runtime and a
     * build-time root under the same prefix.
     */
    public static HttpConfiguration HttpConfiguration_2;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static MongodbConfig MongodbConfig;
    public static OidcConfig OidcConfig;
    public static TlsConfig TlsConfig;
    public static ShutdownConfig ShutdownConfig;
    public static LiveReloadConfig LiveReloadConfig_2;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static VertxConfiguration VertxConfiguration;
    public static LogConfig LogConfig;
    public static LogBuildTimeConfig LogBuildTimeConfig;
    public static ConsoleRuntimeConfig ConsoleRuntimeConfig;
    public static ApplicationConfig ApplicationConfig;
    public static JacksonBuildTimeConfig JacksonBuildTimeConfig;

    /**
     * Built from the sources alone, and used to list names and read raw values.
     */
    private static SmallRyeConfig config;
    /**
     * Every property name the sources list; maps take their keys from it, and optional groups test
     * it to decide presence.
     */
    private static Set<String> names;
    /**
     * Defaults that were used for items no source sets, keyed by full name.
     */
    private static Map<String, String> defaults;
    /**
     * Every name a field has claimed across all roots filled so far, so a map under the same
     * prefix skips it.
     */
    private static Set<String> known;

    public static void readConfig() {
        // The builder is kept so the final config can be built from the same sources plus the
        // gathered defaults.
        SmallRyeConfigBuilder builder = ConfigUtils.configBuilder(true, LaunchMode.NORMAL);
        config = builder.build();
        names = new HashSet<>();
        config.getPropertyNames().forEach(names::add);
        defaults = new HashMap<>();
        known = new HashSet<>();
        HttpConfiguration_2 = root(new HttpConfiguration(), "quarkus.http");
        HttpBuildTimeConfig = root(new HttpBuildTimeConfig(), "quarkus.http");
        MongodbConfig = root(new MongodbConfig(), "quarkus.mongodb");
        OidcConfig = root(new OidcConfig(), "quarkus.oidc");
        TlsConfig = root(new TlsConfig(), "quarkus.tls");
        ShutdownConfig = root(new ShutdownConfig(), "quarkus.shutdown");
        LiveReloadConfig_2 = root(new LiveReloadConfig(), "quarkus.live-reload");
        ThreadPoolConfig = root(new ThreadPoolConfig(), "quarkus.thread-pool");
        VertxConfiguration = root(new VertxConfiguration(), "quarkus.vertx");
        LogConfig = root(new LogConfig(), "quarkus.log");
        LogBuildTimeConfig = root(new LogBuildTimeConfig(), "quarkus.log");
        ConsoleRuntimeConfig = root(new ConsoleRuntimeConfig(), "quarkus.console");
        ApplicationConfig = root(new ApplicationConfig(), "quarkus.application");
        JacksonBuildTimeConfig = root(new JacksonBuildTimeConfig(), "quarkus.jackson");
        defaults.keySet().removeAll(names);
        // Builds the config a second time with the defaults added and makes that one global.
        QuarkusConfigFactory.setConfig(builder.withDefaultValues(defaults).build());
    }

    /**
     * Fills object under prefix and returns it, wrapping any reflection failure in an
     * IllegalStateException that names the prefix.
     */
    private static <T> T root(T object, String prefix) {
        try {
            fill(object, prefix);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read the configuration under " + prefix, e);
        }
        return object;
    }

    private static void fill(Object object, String prefix) throws ReflectiveOperationException {
        // Walks from the object's class up to but not including Object, so inherited fields are
        // filled too.
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass()) {
            List<Field> fields = new ArrayList<>(List.of(type.getDeclaredFields()));
            // Sorting false before true puts Map fields last within each class, so sibling names
            // are already in known when a map reads its keys.
            fields.sort(Comparator.comparing(field -> field.getType() == Map.class)); // map keys are the names left over
            for (Field field : fields) {
                if (field.isSynthetic() || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                ConfigItem item = field.getAnnotation(ConfigItem.class);
                // For a field connectionString under quarkus.mongodb: no annotation or the
                // hyphenated marker gives quarkus.mongodb.connection-string, the element-name
                // marker gives quarkus.mongodb.connectionString, the parent marker gives
                // quarkus.mongodb itself, and any other name is appended as written.
                String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
                if (name.equals(ConfigItem.PARENT)) {
                    name = prefix;
                } else {
                    name = prefix + "." + (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? dashify(field.getName())
                            : name.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : name);
                }
                Object value = value(name, field.getGenericType(), field);
                // An unset item with no default converts to null; on a primitive field that value
                // is skipped, because Field.set would throw, and the field keeps its initial
                // value.
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(object, value);
                }
            }
        }
    }

    /**
     * Builds the value for one name and type; field is null for the content of an optional group,
     * so no annotation applies there.
     */
    private static Object value(String name, Type type, Field field) throws ReflectiveOperationException {
        ConfigItem item = field == null ? null : field.getAnnotation(ConfigItem.class);
        known.add(name);
        Class<?> raw = raw(type);
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            Object group = raw.getConstructor().newInstance();
            fill(group, name);
            return group;
        }
        if (raw == Optional.class && raw(parameter(type, 0)).isAnnotationPresent(ConfigGroup.class)) {
            // An optional group is present when any property lies under its name, as
            // quarkus.oidc.x.y makes quarkus.oidc.x present; otherwise it stays empty and records
            // no defaults.
            boolean present = names.stream().anyMatch(n -> n.startsWith(name + "."));
            return present ? Optional.of(value(name, parameter(type, 0), null)) : Optional.empty();
        }
        if (raw == Map.class) {
            Map<String, Object> map = new HashMap<>();
            // Under prefix p, a field giving p.enabled means property p.enabled adds no entry,
            // while p.tenant-a.client-id adds entry tenant-a, filled from p.tenant-a. The map
            // field itself is passed on, so its default and ConvertWith apply to every entry.
            for (String key : keys(name)) {
                if (known.contains(name + "." + key)) {
                    continue;
                }
                map.put(key.replace("\"", ""), value(name + "." + key, parameter(type, 1), field));
            }
            return map;
        }
        Converter<?> converter = converter(type, field == null ? null : field.getAnnotation(ConvertWith.class));
        String value = config.getRawValue(name);
        String defaultValue = item == null ? ConfigItem.NO_DEFAULT : item.defaultValue();
        // A default counts only when no source sets the name, and it is recorded so the final
        // config holds it too.
        if (value == null && !defaultValue.equals(ConfigItem.NO_DEFAULT)) {
            defaults.put(name, defaultValue);
            value = defaultValue;
        }
        return converter.convert(value == null ? "" : value); // converters answer "" with null or an empty optional
    }

    /**
     * Collects, once each, the first segment after name of every property under it. A quoted
     * segment runs through its closing quote: under quarkus.log.category, the rest
     * "org.acme".level has its closing quote at 9, so end is 10 and the key keeps its quotes. With
     * no closing quote end is 0, and with no dot it is -1, so the whole rest becomes the key.
     */
    private static Set<String> keys(String name) {
        Set<String> keys = new LinkedHashSet<>();
        for (String property : names) {
            if (property.startsWith(name + ".")) {
                String rest = property.substring(name.length() + 1);
                int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
                keys.add(end <= 0 ? rest : rest.substring(0, end));
            }
        }
        return keys;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Converter<?> converter(Type type, ConvertWith convertWith) throws ReflectiveOperationException {
        Class<?> raw = raw(type);
        // Optional and List are checked before ConvertWith, so a ConvertWith on such a field
        // converts each element.
        if (raw == Optional.class) {
            return Converters.newOptionalConverter(converter(parameter(type, 0), convertWith));
        } else if (raw == List.class) {
            return Converters.newCollectionConverter(converter(parameter(type, 0), convertWith), ArrayList::new);
        } else if (convertWith != null) {
            return convertWith.value().getConstructor().newInstance();
        } else if (raw.isEnum()) {
            return new HyphenateEnumConverter(raw);
        }
        // Anything else uses the converter the built config holds for that class.
        return config.requireConverter(raw);
    }

    private static Class<?> raw(Type type) {
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
    }

    private static Type parameter(Type type, int index) {
        // Needs declared type arguments: a raw Optional, List or Map field fails this cast with
        // ClassCastException.
        return ((ParameterizedType) type).getActualTypeArguments()[index];
    }

    /**
     * Lowercases every letter and puts a dash before each uppercase letter other than the first
     * and last character: maxPoolSize gives max-pool-size, Port gives port.
     */
    private static String dashify(String name) {
        StringBuilder dashed = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i != 0 && i != name.length() - 1 && Character.isUpperCase(c)) {
                dashed.append('-');
            }
            dashed.append(Character.toLowerCase(c));
        }
        return dashed.toString();
    }
}
