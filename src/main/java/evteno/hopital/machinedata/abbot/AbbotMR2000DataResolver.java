/*
 * Subclass of DefaultDataResolver that adds no behavior; both constructors hand a LocalFindModule
 * to the superclass, null for the no-argument one.
 */
package evteno.hopital.machinedata.abbot;

import megasoft.search.LocalFindModule;

import evteno.hopital.machinedata.DefaultDataResolver;

public class AbbotMR2000DataResolver extends DefaultDataResolver {

	public AbbotMR2000DataResolver(LocalFindModule lfm) throws Exception{
		super(lfm);
	}
	
	public AbbotMR2000DataResolver() throws Exception{
		this(null);
	}
	
}
