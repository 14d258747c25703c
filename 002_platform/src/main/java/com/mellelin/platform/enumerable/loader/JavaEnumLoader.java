/*
 * Finds the Java enums under the configured packages that implement EnumItem and groups their
 * constants by getType. initEnumClass scans the classpath for class files, loads each class and
 * keeps the matching enums in enumClasses; load runs that scan while the list is empty, then calls
 * each enum's values() by reflection. The scan result stays on the instance, so later load calls
 * reuse it, and packages set after the first scan are ignored unless no enum was found.
 */
package com.mellelin.platform.enumerable.loader;

import com.mellelin.platform.enumerable.EnumItem;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.MappingException;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.util.ClassUtils;

/**
 * <p/>
 * Description: load all Enum Items from java class.
 * will find all {@link EnumItem} sub-class implements in packagesToScan paths
 */
public class JavaEnumLoader implements EnumLoader {
    /**
     * Appended to the package path to match every class file in the package and its sub-packages.
     */
    private static final String RESOURCE_PATTERN = "/**/*.class";
    private ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();

    private String[] packagesToScan;

    public void setPackagesToScan(String... packagesToScan) {
        this.packagesToScan = packagesToScan;
    }

    /**
     * Filled by initEnumClass and only ever added to; load rescans only while it is empty.
     */
    private List<Class<?>> enumClasses = new ArrayList<Class<?>>();

    public JavaEnumLoader(){

    }

    public JavaEnumLoader(String... packagesToScan) {
        this.packagesToScan = packagesToScan;
    }

    @Override
    public Map<String, List<EnumItem>> load() {
        Map<String,List<EnumItem>> result = new HashMap<String, List<EnumItem>>();

        if(enumClasses.isEmpty()){
            initEnumClass();
        }

        // Items of one type from several enums are appended in scan order, and each enum's
        // constants keep their declaration order.
        for(final Class<?> clazz:enumClasses){
            if(clazz.isEnum()){
                Method method = null;
                EnumItem[] enums = null;
                try {
                    // values() is static, so invoke gets a null target; the returned enum array
                    // can be cast to EnumItem[] because the enum implements EnumItem and arrays
                    // are covariant.
                    method = clazz.getMethod("values");
                    enums = (EnumItem[])method.invoke(null, null);
                } catch (NoSuchMethodException e1) {
                    throw new IllegalStateException("Failed to read the values of " + clazz.getName(), e1);
                } catch (SecurityException e1) {
                    throw new IllegalStateException("Failed to read the values of " + clazz.getName(), e1);
                } catch (IllegalAccessException e1) {
                    throw new IllegalStateException("Failed to read the values of " + clazz.getName(), e1);
                } catch (IllegalArgumentException e1) {
                    throw new IllegalStateException("Failed to read the values of " + clazz.getName(), e1);
                } catch (InvocationTargetException e1) {
                    throw new IllegalStateException("Failed to read the values of " + clazz.getName(), e1);
                }
                for(EnumItem e:enums){
                    String key = e.getType();
                    if(! result.containsKey(key)){
                        List<EnumItem> ets = new ArrayList<EnumItem>();
                        ets.add(e);
                        result.put(key, ets);
                    }
                    else{
                        List<EnumItem> ets = result.get(key);
                        ets.add(e);
                    }
                }
            }
        }

        return result;
    }

    /**
     * check if the class is implement from {@link EnumItem}
     * @param clazz class want to check
     * @return <code>true</code> if {@link EnumItem} is a super interface of this class
     */
    private boolean isImplementEnumItemInterface(Class<?> clazz){
        // A declared interface counts when it is EnumItem or extends it.
        for(final Class<?> face:clazz.getInterfaces()){
            // Only interfaces declared directly on the enum are checked; one that extends EnumItem
            // also counts.
            if(EnumItem.class.isAssignableFrom(face)){
                return true;
            }
        }
        return false;
    }

    public void initEnumClass(){
        try {
            for (String pkg : packagesToScan) {
                String pattern = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX
                        + ClassUtils.convertClassNameToResourcePath(pkg) + RESOURCE_PATTERN;
                Resource[] resources = resourcePatternResolver.getResources(pattern);
                MetadataReaderFactory readerFactory = new CachingMetadataReaderFactory(
                        resourcePatternResolver);
                for (Resource resource : resources) {
                    if (resource.isReadable()) {
                        MetadataReader reader = readerFactory.getMetadataReader(resource);
                        String className = reader.getClassMetadata().getClassName();

                        // loadClass does not initialise the class, so enum constants are only
                        // built when load later calls values().
                        Class<?> clazz = resourcePatternResolver.getClassLoader().loadClass(className);
                        clazz.getInterfaces();
                        // Constants with their own bodies compile to separate classes whose isEnum
                        // is false, so they are skipped here but still returned by values() of
                        // their enum.
                        if (clazz.isEnum() && isImplementEnumItemInterface(clazz)) {
                            enumClasses.add(clazz);
                        }
                    }
                }
            }
        } catch (IOException ex) {
            // Scan and class-loading failures are rethrown as Hibernate MappingException.
            throw new MappingException("Failed to scan classpath for unlisted classes", ex);
        } catch (ClassNotFoundException ex) {
            throw new MappingException("Failed to load annotated classes from classpath", ex);
        }
    }
}
