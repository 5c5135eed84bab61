<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" encoding="UTF-8"/>
    <xsl:template match="/*">
        <html>
            <head><title>Cuenta General</title><link rel="stylesheet" type="text/css" href="estiloHTML.css"/></head>
            <body>
                <h1>Cuenta General</h1>
                <table>
                    <xsl:for-each select="Entidad/descendant-or-self::*[not(*)]">
                        <tr><td><xsl:value-of select="name()"/></td><td><xsl:value-of select="."/></td></tr>
                    </xsl:for-each>
                </table>
                <p><a href="balance.html">Balance</a></p>
                <p><a href="cuenta.html">Cuenta del resultado económico-patrimonial</a></p>
                <p><a href="liquidacion.html">Liquidación del presupuesto</a></p>
                <p><a href="memoria.html">Memoria</a></p>
            </body>
        </html>
    </xsl:template>
</xsl:stylesheet>
