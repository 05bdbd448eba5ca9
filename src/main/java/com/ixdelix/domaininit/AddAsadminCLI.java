/*
 * Ant task that adds the jar name in `jar` to the Class-Path attribute of the manifest in the jar
 * file at `registration`. execute first checks both attributes, then reads the manifest with
 * getManifest, which builds a new one if the file is missing. It looks for an exact match among
 * the space-separated Class-Path entries. Only when the name is absent does it append the name and
 * rewrite the whole file through writeManifest, so repeated runs with the same jar leave the file
 * as it was. Any failure reaches Ant as a BuildException.
 */
package com.ixdelix.domaininit;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class AddAsadminCLI extends Task {

    public String getJar() {
        return jar;
    }

    public void setJar(String jar) {
        this.jar = jar;
    }

    public File getRegistration() {
        return registration;
    }

    public void setRegistration(File registration) {
        this.registration = registration;
    }


    /**
     * Closes quietly and swallows any exception, so a failing close inside a finally block cannot
     * hide the exception already in flight.
     */
    private static void safeclose(ZipFile jf) {
        if(jf != null) {
            try { jf.close(); } catch(Exception ignore) {}
        }
    }

    private static void safeclose(Closeable out) {
        if(out != null) {
            try { out.close(); } catch(Exception ignore) {}
        }
    }


    /**
     * If the registration file does not exist, this returns a fresh manifest holding only
     * Manifest-Version 1.0 and Created-By; otherwise it returns the manifest read from the
     * existing jar, and closes the jar before returning.
     */
    private Manifest getManifest()
            throws IOException {
        Manifest ret;
        if(!registration.exists()) {
            ret = new Manifest();
            ret.getMainAttributes().putValue(Attributes.Name.MANIFEST_VERSION.toString(), "1.0");
            ret.getMainAttributes().putValue("Created-By", "Java CAPS, domaininit.jar");
        } else {
            JarFile jf = null;
            try {
                jf = new JarFile(registration);
                ret = jf.getManifest();
            } finally {
                safeclose(jf);
            }
        }
        return ret;
    }

    /**
     * Overwrites the registration file with a jar that contains nothing but the given manifest;
     * closing the JarOutputStream finishes the archive, and the outer safeclose still releases the
     * file if the JarOutputStream constructor throws.
     */
    private void writeManifest(Manifest m)
            throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(registration);
            JarOutputStream o = new JarOutputStream(out, m);
            o.close();
        } finally {
            safeclose(out);
        }
    }


    @Override
    public void execute()
            throws BuildException {
        if(jar == null)
            throw new BuildException("Must specify jar");
        if(registration == null)
            throw new BuildException("Must specify registration");

        try {
            Manifest m = getManifest();
            // Null when the manifest has no Class-Path attribute yet, which is always the case for
            // a newly built manifest.
            String currentcp = m.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);

            boolean duplicate = false;
            if(currentcp != null) {
                // Entries are compared whole and case-sensitively; for example "a.jar lib/b.jar"
                // with jar "b.jar" is not a duplicate, but with jar "lib/b.jar" it is.
                String[] elems = currentcp.split(" ");
                for(String s : elems) {
                    if(s.equals(jar)) {
                        duplicate = true;
                        break;
                    }
                }
            }
            if(!duplicate) {
                // With no existing Class-Path the jar becomes the only entry; otherwise it is
                // appended after one space, so "a.jar" plus "x.jar" gives "a.jar x.jar".
                String newcp = currentcp == null ? jar : currentcp + " " + jar;
                m.getMainAttributes().putValue(Attributes.Name.CLASS_PATH.toString(), newcp);
                writeManifest(m);
            }
        } catch(Exception ex) {
            throw new BuildException(ex);
        }
    }


    private String jar;
    private File registration;
}
