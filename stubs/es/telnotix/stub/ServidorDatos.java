/*
 * Stand-in for the app's data server (www.appserver.example), which can't be had here. It answers
 * /operaveinte?a=... and /escudos/<name>.png as ../shared/protocol.md describes, computing every
 * reply from the season kept in temporada.txt beside this file. The app reaches it as its HTTP
 * proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Run: java stubs/es/telnotix/stub/ServidorDatos.java [port] (from the project's folder).
 */
package es.telnotix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.function.ToIntFunction;
import javax.imageio.ImageIO;

public class ServidorDatos {
    public static final Path DATOS = Path.of("stubs/es/telnotix/stub/temporada.txt");
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

    record Partido(String liga, int jornada, String fecha, String local, String visitante, String estado, int golesLocal, int golesVisitante) {
        boolean juega(String equipo) { return local.equals(equipo) || visitante.equals(equipo); }
        /** Goals for and against from one team's side; whether it played at home (filter 1) or away (2). */
        boolean lado(String equipo, int filtro) { return filtro == 0 || (filtro == 1) == local.equals(equipo); }
    }
    record Jugador(String equipo, int dorsal, String nombre, String posicion) {}
    record Suceso(int jornada, String equipo, int dorsal, String tipo) {}

    private int temporada, recarga, desfase;
    private final Map<String, List<String>> equipos = new HashMap<>();
    private final Map<String, List<String>> colores = new HashMap<>();
    private final List<Partido> partidos = new ArrayList<>();
    private final List<Jugador> jugadores = new ArrayList<>();
    private final List<Suceso> sucesos = new ArrayList<>();
    private HttpServer servidor;

    public ServidorDatos(Path datos) throws IOException {
        for (String linea : Files.readAllLines(datos, StandardCharsets.UTF_8)) {
            String[] c = linea.split(";", -1);
            switch (c[0]) {
                case "temporada" -> { temporada = Integer.parseInt(c[1]); recarga = Integer.parseInt(c[2]); }
                case "desfase" -> desfase = Integer.parseInt(c[1]);
                case "equipo" -> equipos.computeIfAbsent(c[1], k -> new ArrayList<>()).add(c[2]);
                case "color" -> colores.computeIfAbsent(c[1], k -> new ArrayList<>()).add(c[2] + "," + c[3]);
                case "partido" -> partidos.add(new Partido(c[1], Integer.parseInt(c[2]), c[3], c[4], c[5], c[6],
                        c[7].isEmpty() ? 0 : Integer.parseInt(c[7]), c[8].isEmpty() ? 0 : Integer.parseInt(c[8])));
                case "jugador" -> jugadores.add(new Jugador(c[1], Integer.parseInt(c[2]), c[3], c[4]));
                case "suceso" -> sucesos.add(new Suceso(Integer.parseInt(c[1]), c[2], Integer.parseInt(c[3]), c[4]));
                default -> { }
            }
        }
    }

    /** Starts answering on 127.0.0.1 at the given port (0: any free one) and returns that port. */
    public int arranca(int puerto) throws IOException {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/operaveinte", this::opera);
        servidor.createContext("/escudos/", this::escudo);
        servidor.start();
        return servidor.getAddress().getPort();
    }

    public void para() {
        servidor.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int puerto = new ServidorDatos(DATOS).arranca(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in data server on 127.0.0.1:" + puerto);
    }

    private void opera(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String consulta = ex.getRequestURI().getRawQuery();
        for (String par : consulta == null ? new String[0] : consulta.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) p.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
        }
        String respuesta;
        try {
            respuesta = "0," + responde(p);
        } catch (IllegalArgumentException e) {
            respuesta = "1," + e.getMessage();
        }
        envia(ex, 200, respuesta.getBytes(StandardCharsets.UTF_8));
    }

    private void escudo(HttpExchange ex) throws IOException {
        String nombre = ex.getRequestURI().getPath().substring("/escudos/".length());
        List<String> todos = new ArrayList<>(equipos.get("A"));
        todos.addAll(equipos.get("B"));
        for (int i = 0; i < todos.size(); i++) {
            if ((sinTildes(todos.get(i)) + ".png").equals(nombre)) {
                // A plain solid circle, one colour a team.
                int color = java.awt.Color.HSBtoRGB(i / (float) todos.size(), 0.8f, 0.9f);
                BufferedImage imagen = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
                for (int x = 0; x < 32; x++)
                    for (int y = 0; y < 32; y++)
                        if ((x - 15.5) * (x - 15.5) + (y - 15.5) * (y - 15.5) <= 256) imagen.setRGB(x, y, color);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(imagen, "png", png);
                envia(ex, 200, png.toByteArray());
                return;
            }
        }
        envia(ex, 404, new byte[0]);
    }

    private static void envia(HttpExchange ex, int codigo, byte[] cuerpo) throws IOException {
        ex.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    /** The reply after its leading "0", or IllegalArgumentException with the error's message. */
    String responde(Map<String, String> p) {
        String accion = p.getOrDefault("a", "");
        String version = temporada + "-" + recarga;
        int jornadas = jornadas("A");
        switch (accion) {
            case "37": return version + "," + equipos.get("B").size();
            case "3": return String.join(",", equipos.get("A"));
            case "1": case "25": {
                String liga = accion.equals("1") ? "A" : "B";
                int jornada = p.get("p1") != null && p.get("p1").equals("1000") ? jornadaActual(liga) : numero(p.get("p1"), 1, jornadas(liga));
                StringJoiner r = new StringJoiner(",").add(version);
                for (Partido m : partidos)
                    if (m.liga.equals(liga) && m.jornada == jornada) fila(r, m, liga);
                return r.add(Integer.toString(jornada)).toString();
            }
            case "19": case "24": {
                String liga = accion.equals("19") ? "A" : "B";
                String equipo = accion.equals("19") ? "Real Oviedo" : "Real Oviedo B";
                StringJoiner r = new StringJoiner(",").add(version);
                partidos.stream().filter(m -> m.liga.equals(liga) && m.juega(equipo))
                        .sorted(Comparator.comparing(m -> LocalDateTime.parse(m.fecha, FECHA)))
                        .forEach(m -> fila(r, m, liga).add(Integer.toString(m.jornada)));
                return r.toString();
            }
            case "2": {
                String equipo = equipos.get("A").get(numero(p.get("p1"), 1, equipos.get("A").size()) - 1);
                StringJoiner r = new StringJoiner(",").add(version).add("Jugador,Demarcación,Goles,Penaltis,Amarillas,Rojas");
                for (Jugador j : jugadores) {
                    if (!j.equipo.equals(equipo)) continue;
                    r.add(j.dorsal + " " + j.nombre).add(j.posicion);
                    for (String tipo : new String[] {"gol|penalti|falta", "penalti", "amarilla", "roja"})
                        r.add(Integer.toString(cuenta(j, tipo, 1, jornadas)));
                }
                return r.toString();
            }
            case "33": case "34": return clasificacionActual(accion.equals("33") ? "A" : "B", version);
            case "7": {
                int desde = numero(p.get("p1"), 1, jornadas), hasta = numero(p.get("p2"), desde, jornadas);
                int filtro = numero(p.get("p3"), 0, 2), orden = numero(p.get("p4"), 0, 11);
                int jugada = desde;
                for (Partido m : partidos)
                    if (m.liga.equals("A") && m.estado.equals("F") && m.jornada <= hasta) jugada = Math.max(jugada, m.jornada);
                return jugada + "," + version + "," + entreJornadas(desde, hasta, filtro, orden);
            }
            case "9": {
                int desde = numero(p.get("p1"), 1, jornadas), hasta = numero(p.get("p2"), desde, jornadas);
                String tipo = new String[] {"amarilla", "roja", "gol|penalti|falta", "penalti", "falta"}[numero(p.get("p3"), 1, 5) - 1];
                StringJoiner r = new StringJoiner(",").add(version).add("Puesto,Jugador,Equipo,Total");
                List<Jugador> lista = new ArrayList<>(jugadores);
                lista.removeIf(j -> cuenta(j, tipo, desde, hasta) == 0);
                lista.sort(Comparator.comparingInt((Jugador j) -> -cuenta(j, tipo, desde, hasta)).thenComparing(Jugador::nombre));
                for (int i = 0; i < lista.size(); i++) {
                    Jugador j = lista.get(i);
                    r.add(Integer.toString(i + 1)).add(j.nombre).add(Integer.toString(equipos.get("A").indexOf(j.equipo) + 1))
                            .add(Integer.toString(cuenta(j, tipo, desde, hasta)));
                }
                return r.toString();
            }
            default: throw new IllegalArgumentException("Acción desconocida: " + accion);
        }
    }

    private static int numero(String valor, int minimo, int maximo) {
        try {
            int n = Integer.parseInt(valor);
            if (n >= minimo && n <= maximo) return n;
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw new IllegalArgumentException("Parámetro no válido: " + valor);
    }

    /** N teams play (N-1)*2 rounds. */
    private int jornadas(String liga) {
        return (equipos.get(liga).size() - 1) * 2;
    }

    /** The lowest round that is not all finished (the last one once the season is over). */
    private int jornadaActual(String liga) {
        int actual = jornadas(liga);
        for (Partido m : partidos)
            if (m.liga.equals(liga) && !m.estado.equals("F")) actual = Math.min(actual, m.jornada);
        return actual;
    }

    /** A team as the app reads it: its number in league A, its name in B (RO and ROB for short). */
    private String nombre(String liga, String equipo) {
        if (liga.equals("A")) return Integer.toString(equipos.get("A").indexOf(equipo) + 1);
        return equipo.equals("Real Oviedo B") ? "ROB" : equipo.equals("Real Oviedo") ? "RO" : equipo;
    }

    private StringJoiner fila(StringJoiner r, Partido m, String liga) {
        String estado = switch (m.estado) { case "F" -> "Finalizado"; case "J" -> "En juego"; default -> "Pendiente"; };
        return r.add("#" + desfase + "#" + m.fecha).add(estado).add(nombre(liga, m.local))
                .add(m.estado.equals("P") ? "-" : m.golesLocal + "-" + m.golesVisitante).add(nombre(liga, m.visitante));
    }

    private int cuenta(Jugador j, String tipo, int desde, int hasta) {
        return (int) sucesos.stream().filter(s -> s.equipo.equals(j.equipo) && s.dorsal == j.dorsal
                && s.jornada >= desde && s.jornada <= hasta && s.tipo.matches(tipo)).count();
    }

    /** Played, won, drawn, lost, goals for, goals against, points; then the results v/e/d, oldest first. */
    private Map<String, int[]> tabla(String liga, int desde, int hasta, int filtro, Map<String, StringBuilder> resultados) {
        Map<String, int[]> t = new LinkedHashMap<>();
        for (String e : equipos.get(liga)) { t.put(e, new int[7]); resultados.put(e, new StringBuilder()); }
        for (Partido m : partidos) {
            if (!m.liga.equals(liga) || !m.estado.equals("F") || m.jornada < desde || m.jornada > hasta) continue;
            for (String e : new String[] {m.local, m.visitante}) {
                if (!m.lado(e, filtro)) continue;
                int a = e.equals(m.local) ? m.golesLocal : m.golesVisitante, b = e.equals(m.local) ? m.golesVisitante : m.golesLocal;
                int[] f = t.get(e);
                int k = a > b ? 1 : a == b ? 2 : 3;
                f[0]++; f[k]++; f[4] += a; f[5] += b; f[6] += a > b ? 3 : a == b ? 1 : 0;
                resultados.get(e).append(k == 1 ? 'v' : k == 2 ? 'e' : 'd');
            }
        }
        return t;
    }

    /** Teams by points, goal difference and goals for, then in list order. */
    private static List<String> orden(Map<String, int[]> t, ToIntFunction<String> primero) {
        List<String> lista = new ArrayList<>(t.keySet());
        lista.sort(Comparator.comparingInt(primero).reversed().thenComparing(Comparator.comparingInt((String e) -> t.get(e)[6])
                .thenComparingInt(e -> t.get(e)[4] - t.get(e)[5]).thenComparingInt(e -> t.get(e)[4]).reversed()));
        return lista;
    }

    private String clasificacionActual(String liga, String version) {
        boolean a = liga.equals("A");
        int ultima = 0;
        for (Partido m : partidos) if (m.liga.equals(liga) && m.estado.equals("F")) ultima = Math.max(ultima, m.jornada);
        Map<String, StringBuilder> resultados = new HashMap<>();
        Map<String, int[]> antes = tabla(liga, 1, ultima - 1, 0, new HashMap<>());
        List<String> previo = orden(antes, e -> antes.get(e)[6]);
        Map<String, int[]> t = tabla(liga, 1, ultima, 0, resultados);
        StringJoiner r = new StringJoiner(",").add(version).add(Integer.toString(colores.getOrDefault(liga, List.of()).size()));
        colores.getOrDefault(liga, List.of()).forEach(r::add);
        r.add("Equipo,PJ,PG,PE,PP,GF,GC,Ptos");
        for (String e : orden(t, e -> t.get(e)[6])) {
            int[] f = t.get(e);
            String id = a ? nombre(liga, e) : e;
            StringBuilder jugados = new StringBuilder(Integer.toString(f[0]));
            for (Partido m : partidos)
                if (m.liga.equals(liga) && m.estado.equals("J") && m.juega(e))
                    jugados.append('*').append(a ? nombre(liga, m.local) : m.local).append('-').append(m.golesLocal)
                            .append('-').append(m.golesVisitante).append('-').append(a ? nombre(liga, m.visitante) : m.visitante);
            StringBuilder ganados = new StringBuilder(Integer.toString(f[1]));
            String res = resultados.get(e).toString();
            for (char c : res.substring(Math.max(0, res.length() - 5)).toCharArray()) ganados.append('-').append(c);
            r.add(id + "-" + (previo.indexOf(e) + 1)).add(jugados.toString()).add(ganados.toString());
            for (int k = 2; k < 7; k++) r.add(Integer.toString(f[k]));
        }
        return r.toString();
    }

    /** Action 7: orderings 0-5 rows of 8, 6-9 rows of 2, 10 and 11 rows of 3 (array2 in the app). */
    private String entreJornadas(int desde, int hasta, int filtro, int orden) {
        Map<String, int[]> t = tabla("A", desde, hasta, filtro, new HashMap<>());
        // Cards and goals of a team's players in the rounds where it played on the filter's side.
        Map<String, int[]> extra = new TreeMap<>();
        String[] tipos = {"amarilla", "roja", "penalti", "falta"};
        for (String e : t.keySet()) {
            int[] x = new int[5];
            for (Suceso s : sucesos) {
                if (!s.equipo.equals(e) || s.jornada < desde || s.jornada > hasta) continue;
                boolean cuenta = partidos.stream().anyMatch(m -> m.liga.equals("A") && m.jornada == s.jornada && m.juega(e) && m.lado(e, filtro));
                for (int k = 0; k < 4 && cuenta; k++) if (s.tipo.equals(tipos[k])) x[k]++;
            }
            x[4] = x[0] + 3 * x[1];
            extra.put(e, x);
        }
        StringJoiner r = new StringJoiner(",");
        List<String> lista;
        if (orden <= 5) {
            int campo = new int[] {6, 1, 2, 3, 4, 5}[orden];
            lista = orden(t, e -> t.get(e)[campo]);
            r.add("Equipo,PJ,PG,PE,PP,GF,GC,Ptos");
        } else if (orden <= 9) {
            int campo = new int[] {0, 1, 4, 2}[orden - 6];
            lista = orden(t, e -> extra.get(e)[campo]);
            r.add("Equipo").add(new String[] {"Amarillas", "Rojas", "Puntos", "Penaltis"}[orden - 6]);
        } else {
            int campo = orden == 10 ? 0 : 2;
            lista = orden(t, e -> extra.get(e)[campo] * 100 + extra.get(e)[campo + 1]);
            r.add("Equipo").add(orden == 10 ? "Amarillas,Rojas" : "Penaltis,Faltas");
        }
        for (String e : lista) {
            r.add(nombre("A", e));
            int[] f = t.get(e), x = extra.get(e);
            if (orden <= 5) for (int v : f) r.add(Integer.toString(v));
            else if (orden <= 9) r.add(Integer.toString(x[new int[] {0, 1, 4, 2}[orden - 6]]));
            else r.add(Integer.toString(x[orden == 10 ? 0 : 2])).add(Integer.toString(x[orden == 10 ? 1 : 3]));
        }
        return r.toString();
    }

    /** The crest's file name as the app's Tildes.quitaTildes makes it: lower case, no accents, no spaces, dots or hyphens. */
    private static String sinTildes(String nombre) {
        return Normalizer.normalize(nombre.toLowerCase(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replaceAll("[ .\\-]", "");
    }
}
