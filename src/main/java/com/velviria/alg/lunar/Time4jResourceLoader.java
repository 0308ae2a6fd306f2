package com.velviria.alg.lunar;

import net.time4j.base.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ServiceLoader;

/**
 * Finds time4j's data (names, calendar tables) through the class loader alone. time4j's standard
 * loader builds paths from a class's code source, which class loaders such as the Robolectric
 * sandbox leave without a location. LunarCalculator names this loader in time4j's
 * "net.time4j.base.ResourceLoader" property before time4j is first used.
 */
public class Time4jResourceLoader extends ResourceLoader {

    @Override
    public URI locate(String moduleName, Class<?> moduleRef, String path) {
        ClassLoader loader = moduleRef.getClassLoader();
        URL url = loader == null ? ClassLoader.getSystemResource(path) : loader.getResource(path);
        try {
            return url == null ? null : url.toURI();
        } catch (URISyntaxException e) {
            return null;
        }
    }

    @Override
    public InputStream load(URI uri, boolean useCaches) {
        if (uri == null) return null;
        try {
            URLConnection connection = uri.toURL().openConnection();
            connection.setUseCaches(useCaches);
            return connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public <S> Iterable<S> services(Class<S> serviceInterface) {
        return ServiceLoader.load(serviceInterface, serviceInterface.getClassLoader());
    }
}
