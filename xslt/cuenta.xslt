<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" encoding="UTF-8"/>
    <xsl:template match="/*">
        <html>
            <head><title>Cuenta del resultado económico-patrimonial</title><link rel="stylesheet" type="text/css" href="estiloHTML.css"/></head>
            <body>
                <h1>Cuenta del resultado económico-patrimonial</h1>
                <table>
                    <xsl:for-each select="*[not(self::Entidad)]/descendant-or-self::*[not(*)]">
                        <tr><td><xsl:value-of select="name()"/></td><td><xsl:value-of select="."/></td></tr>
                    </xsl:for-each>
                </table>
            </body>
        </html>
    </xsl:template>
</xsl:stylesheet>
