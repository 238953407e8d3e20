// Run by gmavenplus in 'initialize' (its execute goal resolves the test class path first).
// 1. Unpacks every resolved AAR (direct or transitive, any scope) to target/aars/<g>-<a>-<v>/ and
//    turns the Artifact into its classes.jar with a jar handler: javac, kotlinc, surefire take it.
// 2. aapt v1 rejects an <attr> format/enum/flags declared twice (two libraries) and android:*
//    attrs redeclared with a format in <declare-styleable>: keep the first declaration (app res
//    first, then AARs in Maven order), turn later ones into plain references.
// 3. Writes target/aars/aars.txt ("<scope> <dir>" per AAR) for build/aapt.sh.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.w3c.dom.Element
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

def out = new File(project.build.directory, 'aars')
out.deleteDir(); out.mkdirs()
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'; jarHandler.language = 'java'; jarHandler.addedToClasspath = true
def dirs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(out, "${a.groupId}-${a.artifactId}-${a.version}")
    new ZipFile(a.file).withCloseable { zip ->
        zip.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); f.withOutputStream { it << zip.getInputStream(e) } }
        }
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.isFile()) { new java.util.jar.JarOutputStream(new FileOutputStream(jar)).close() }
    a.file = jar
    a.artifactHandler = jarHandler
    dirs << [a.scope, dir]
}
def dbf = DocumentBuilderFactory.newInstance()
def tf = TransformerFactory.newInstance()
def defined = new HashSet<String>()
def valuesFiles = { File res ->
    (res.listFiles() ?: []).findAll { it.directory && it.name ==~ /values(-.*)?/ }.sort { it.name }
        .collectMany { d -> (d.listFiles() ?: []).findAll { it.name.endsWith('.xml') }.sort { it.name } }
}
def typed = new HashSet<String>()
def allValues = [new File(project.basedir, 'src/main/res')] + dirs.findAll { it[0] != 'test' }.collect { new File(it[1], 'res') }
allValues.each { r -> valuesFiles(r).each { f ->
    def ns = dbf.newDocumentBuilder().parse(f).getElementsByTagName('attr')
    (0..<ns.length).each { Element a = ns.item(it) as Element
        if (a.hasAttribute('format') || a.getElementsByTagName('enum').length || a.getElementsByTagName('flag').length) typed << a.getAttribute('name') }
} }
def fixAttrs = { File xml, boolean rewrite ->
    def doc = dbf.newDocumentBuilder().parse(xml)
    def nodes = doc.getElementsByTagName('attr')
    boolean changed = false
    (0..<nodes.length).collect { nodes.item(it) as Element }.each { Element a ->
        String name = a.getAttribute('name')
        if (!(a.hasAttribute('format') || a.getElementsByTagName('enum').length || a.getElementsByTagName('flag').length)) {
            // a bare top-level <attr name="x"/> clashes with another library's typed x: drop the bare one
            if (rewrite && a.parentNode.nodeName == 'resources' && typed.contains(name)) { a.parentNode.removeChild(a); changed = true }
            return
        }
        if (name.startsWith('android:') || !defined.add(name)) {
            if (a.parentNode.nodeName == 'declare-styleable') {
                a.removeAttribute('format'); while (a.firstChild != null) a.removeChild(a.firstChild)
            } else { a.parentNode.removeChild(a) }
            changed = true
        }
    }
    if (changed && rewrite) tf.newTransformer().transform(new DOMSource(doc), new StreamResult(xml))
}
valuesFiles(new File(project.basedir, 'src/main/res')).each { fixAttrs(it, false) }
dirs.findAll { it[0] != 'test' }.each { valuesFiles(new File(it[1], 'res')).each { f -> fixAttrs(f, true) } }
new File(out, 'aars.txt').text = dirs.collect { "${it[0]} ${it[1]}" }.join('\n') + '\n'
log.info("${dirs.size()} AARs unpacked to ${out}; their classes.jar are on the class path")
// 4. Writes target/classpath.txt (the compile class path with each AAR's classes.jar) for quick javac runs.
new File(project.build.directory, 'classpath.txt').text = project.artifacts.collect { it.file.absolutePath }.join(File.pathSeparator) + '\n'
