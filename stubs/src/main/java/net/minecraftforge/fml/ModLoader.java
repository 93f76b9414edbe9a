// Stand-in for Forge's mod loading (FML), net.minecraftforge.fml.ModLoader (plain host replacement, see README): loadMods() is the entry point.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** Stand-in state: each loaded mod's instance and event bus by mod id, in loading order; the client events as posted. */
    public static final Map<String, Object> MODS = new LinkedHashMap<>();
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    public static final EntityRenderersEvent.RegisterLayerDefinitions LAYERS = new EntityRenderersEvent.RegisterLayerDefinitions();
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    public static final RegisterShadersEvent SHADERS = new RegisterShadersEvent();
    private static final String MARKER = "Lnet/minecraftforge/fml/common/Mod";
    private static boolean loaded;

    /** Loads every @Mod on the class path once: construct, subscribers, registries, setup, client registration. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        List<Class<?>> annotated = scan();
        List<Class<?>> mods = new ArrayList<>();
        for (Class<?> c : annotated) if (c.isAnnotationPresent(Mod.class)) mods.add(c);
        // Mods from a location containing "stubs" load first and the rest load in mod-id order;
        // Forge orders mods by their declared dependencies instead.
        mods.sort(Comparator.comparing((Class<?> c) -> !isStub(c)).thenComparing(c -> c.getAnnotation(Mod.class).value()));
        Map<String, Class<?>> modClasses = new LinkedHashMap<>();
        for (Class<?> c : mods) {
            String id = c.getAnnotation(Mod.class).value();
            IEventBus bus = new EventBus();
            MOD_BUSES.put(id, bus);
            modClasses.put(id, c);
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            MODS.put(id, construct(c));
        }
        FMLJavaModLoadingContext.set(null);
        for (Class<?> c : annotated) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            // The value() sides are ignored, so client-only subscribers register here too, while
            // Forge skips those whose sides exclude the running one. Without a modid, the owner is
            // the mod whose package is the longest one enclosing the subscriber's package.
            IEventBus bus = sub.bus() == Mod.EventBusSubscriber.Bus.FORGE ? MinecraftForge.EVENT_BUS
                    : MOD_BUSES.get(sub.modid().isEmpty() ? owner(c, modClasses) : sub.modid());
            if (bus != null) bus.register(c);
        }
        // Each lifecycle event goes to every mod bus in turn on this thread, while Forge
        // dispatches setup events to mods in parallel.
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) postAll(new RegisterEvent(registry));
        postAll(new FMLCommonSetupEvent());
        postAll(new FMLClientSetupEvent());
        postAll(LAYERS);
        postAll(RENDERERS);
        postAll(SHADERS);
    }

    private static void postAll(Event event) {
        for (IEventBus bus : MOD_BUSES.values()) bus.post(event);
    }

    private static Object construct(Class<?> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException("Failed to construct mod " + c.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + c.getName(), e);
        }
    }

    private static boolean isStub(Class<?> c) {
        var source = c.getProtectionDomain().getCodeSource();
        return source != null && source.getLocation().toString().contains("stubs");
    }

    /** The mod whose class's package is the longest prefix of c's package. */
    private static String owner(Class<?> c, Map<String, Class<?>> modClasses) {
        String best = null;
        int length = -1;
        for (Map.Entry<String, Class<?>> e : modClasses.entrySet()) {
            String pkg = e.getValue().getPackageName();
            if ((c.getPackageName().equals(pkg) || c.getPackageName().startsWith(pkg + ".")) && pkg.length() > length) {
                best = e.getKey();
                length = pkg.length();
            }
        }
        return best;
    }

    /** Classes (directories and jars of the class path, by name order) whose bytes name the @Mod annotations. */
    private static List<Class<?>> scan() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        TreeSet<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(""))) {
                if (!"file".equals(url.getProtocol())) continue;
                Path root = Paths.get(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                        if (marked(Files.readAllBytes(p))) names.add(className(root.relativize(p).toString()));
                }
            }
            for (URL url : Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
                if (!"jar".equals(url.getProtocol())) continue;
                try (JarFile jar = new JarFile(Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toFile())) {
                    for (JarEntry e : Collections.list(jar.entries())) {
                        if (!e.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(e)) {
                            if (marked(in.readAllBytes())) names.add(className(e.getName()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(Mod.class) || c.isAnnotationPresent(Mod.EventBusSubscriber.class)) classes.add(c);
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here: not a mod class
            }
        }
        return classes;
    }

    /**
     * Classes are found by searching their bytes for the annotation's descriptor text, not through
     * Forge's annotation scan of mod files.
     */
    private static boolean marked(byte[] bytes) { return new String(bytes, StandardCharsets.ISO_8859_1).contains(MARKER); }

    private static String className(String path) { return path.replace('\\', '/').replaceAll("\\.class$", "").replace('/', '.'); }
}
