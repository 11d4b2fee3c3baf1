/*
 * Holds two package-visible server address constants, one ending in an open query parameter so a
 * value can be appended.
 */
package es.telnotix.app;

public class Parametros {
    static final String servidorOpera = "http://www.servidor-datos.example/operaveinte?a=";
    static final String servidor = "http://www.servidor-datos.example";
}
