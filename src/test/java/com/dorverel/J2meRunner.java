package com.dorverel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, but with the port's javax.microedition classes loaded inside the sandbox:
 * Robolectric never loads "javax." classes there by itself, so they would see the bare Android jar
 * (no shadows) and other copies of the game's classes.
 */
public class J2meRunner extends RobolectricTestRunner {
	public J2meRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
				b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				return name.startsWith("javax.microedition.") || name.startsWith("javax.wireless.") || super.shouldAcquire(name);
			}
		};
	}
}
